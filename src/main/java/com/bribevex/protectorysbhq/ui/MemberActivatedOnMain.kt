/*
 * Runs the given callback on the main dispatcher, suspending until it returns.
 */
package com.bribevex.protectorysbhq.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun memberActivated(memberActivated: () -> Unit) {
    withContext(Dispatchers.Main) {
        memberActivated()
    }
}
