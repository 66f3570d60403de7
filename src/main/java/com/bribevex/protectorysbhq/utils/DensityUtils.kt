/*
 * Converts dp to pixels; at density 2.75, 10 dp gives 28.
 */
package com.bribevex.protectorysbhq.utils

import android.content.Context

object DensityUtils {
    /** Rounds to the nearest pixel. */
    fun dp2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
