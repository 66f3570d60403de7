/*
 * Private singleton callback whose invoke does nothing when called.
 */
package com.bribevex.protectorysbhq.ui

private object TakeRecordingNoOp : () -> Unit {
    override fun invoke() {}
}
