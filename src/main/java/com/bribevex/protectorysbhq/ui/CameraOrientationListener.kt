/*
 * Watches the device orientation and re-anchors the draggable watermark to a screen corner, with a
 * matching rotation, whenever the reading moves into a different quarter. The activity's
 * deviceOrientation field is the shared state: it records the current quarter and stops repeated
 * re-layouts. On a change, the drag offset is cleared, two edge constraints are pinned to the
 * parent, the opposite two are unset, and the params are applied again.
 */
package com.bribevex.protectorysbhq.ui

import android.util.Log
import android.view.OrientationEventListener
import androidx.constraintlayout.widget.ConstraintLayout

internal class CameraOrientationListener(private val activity: CustomCameraActivity) :
    OrientationEventListener(activity) {
    override fun onOrientationChanged(orientation: Int) {
        Log.e(activity.TAG, "orientation$orientation")
        // The unknown value is reported e.g. when the device lies flat; the current layout is kept.
        if (orientation == ORIENTATION_UNKNOWN) {
            return
        }
        val orientationAtom: String
        // Degrees map to quarters: 315–359 and 0–45 are top, 46–135 right, 136–225 bottom, and
        // everything else (226–314) left; for example, 300 falls through to left.
        if (orientation >= 315 || orientation <= 45) {
            orientationAtom = activity.DEVICE_TOP
        } else if (orientation in 46..135) {
            orientationAtom = activity.DEVICE_RIGHT
        } else if (orientation in 136..225) {
            orientationAtom = activity.DEVICE_BOTTOM
        } else {
            orientationAtom = activity.DEVICE_LEFT
        }

        // No work while the device stays within one quarter, so a watermark the user dragged is
        // not snapped back on every sensor tick.
        if (orientationAtom == activity.deviceOrientation) {
            return
        }
        // Offsets from dragging were relative to the old corner and rotation, so they are cleared
        // before re-anchoring.
        activity.mDraggableWatermark.setTranslationX(0f)
        activity.mDraggableWatermark.setTranslationY(0f)
        activity.deviceOrientation = orientationAtom
        val layoutParams: ConstraintLayout.LayoutParams =
            activity.mDraggableWatermark.getLayoutParams() as ConstraintLayout.LayoutParams
        // Top anchors to bottom-start at 0°, left to top-start at 90°, bottom to top-end at 180°
        // and right to bottom-end at 270°; each block also unsets the other two edges so anchors
        // from the previous quarter do not remain.
        if (activity.deviceOrientation == activity.DEVICE_TOP) {
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
            layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
            activity.mDraggableWatermark.setRotation(0f)
        }
        if (activity.deviceOrientation == activity.DEVICE_LEFT) {
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            activity.mDraggableWatermark.setRotation(90f)
        }
        if (activity.deviceOrientation == activity.DEVICE_BOTTOM) {
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET
            activity.mDraggableWatermark.setRotation(180f)
        }
        if (activity.deviceOrientation == activity.DEVICE_RIGHT) {
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET
            layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
            activity.mDraggableWatermark.setRotation(270f)
        }
        // The params object was changed in place, so it is set back to apply the new constraints.
        activity.mDraggableWatermark.setLayoutParams(layoutParams)
    }
}
