package com.bribevex.protectorysbhq.ui

/**
 * Calls the given callback once, directly in the caller's coroutine.
 */
internal suspend fun runMemberActivated(memberActivated: () -> Unit) {
    memberActivated()
}
