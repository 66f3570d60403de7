/*
 * A singleton cancel callback that does nothing but log a debug message.
 */
package com.bribevex.protectorysbhq.ui

import android.util.Log

internal object TimeViewCancelCallback : () -> Unit {
    override fun invoke() {
        Log.d("TAG", "onCancel: ")
    }
}
