/*
 * Calls the given listener at once on the calling thread.
 */
package com.bribevex.protectorysbhq.ui

private fun runListener(listener: () -> Unit) {
    listener()
}
