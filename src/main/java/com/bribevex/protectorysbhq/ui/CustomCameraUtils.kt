/*
 * Extension helpers that convert dp to pixels by screen density, close a file stream while
 * swallowing IOException, and round doubles to six decimals.
 */
package com.bribevex.protectorysbhq.ui

import android.content.Context
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

fun Context.dpToPx(dp: Int) = (dp * resources.displayMetrics.density).toInt()


private fun FileOutputStream.closeQuietly() {
    try {
        close()
    } catch (e: IOException) {
        // ignored
    }
}

fun Double.roundToSixDecimals(): Double = "%.6f".format(Locale.ROOT, this).toDouble()
