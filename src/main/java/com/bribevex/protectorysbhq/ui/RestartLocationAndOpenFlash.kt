/*
 * No-argument callback that stops and then restarts the activity's location updates, opens
 * FlashPageActivty and finishes the current activity.
 */
package com.bribevex.protectorysbhq.ui

import android.content.Intent

private class RestartLocationAndOpenFlash(private val activity: CustomCameraActivity) : () -> Unit {
    override fun invoke() {
        activity.apply {
            legacyLocationUtils.stopLocationUpdates()
            legacyLocationUtils.startLocationUpdates(this)
            Intent(this, FlashPageActivty::class.java).let {
                startActivity(it)
            }
            // Finishing after startActivity removes the camera screen from the back stack.
            finish()
        }
    }
}
