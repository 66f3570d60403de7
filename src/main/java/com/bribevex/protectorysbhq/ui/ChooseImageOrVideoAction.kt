package com.bribevex.protectorysbhq.ui

/**
 * Wraps chooseImageOrVideo as a no-argument callback for code that expects a Function0.
 */
class ChooseImageOrVideoAction(private val activity: CustomCameraActivity) : Function0<Unit> {
    override fun invoke() {
        activity.chooseImageOrVideo()
    }
}
