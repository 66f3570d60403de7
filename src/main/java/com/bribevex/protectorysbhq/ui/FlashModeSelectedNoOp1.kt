/*
 * Singleton no-argument callback whose invoke does nothing when called.
 */
package com.bribevex.protectorysbhq.ui

object FlashModeSelectedNoOp1 : () -> Unit {
    override fun invoke() {}
}
