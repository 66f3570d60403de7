/*
 * Callback contract that reports a confirm action for a given position.
 */
package com.bribevex.protectorysbhq.ext

interface OnConfirmDialogListener {
    fun onConfirmClick(position: Int)
}
