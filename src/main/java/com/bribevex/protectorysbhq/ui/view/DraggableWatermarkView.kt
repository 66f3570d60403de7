/*
 * Moves a container, with whatever was added to it, around its parent as the finger drags, by
 * shifting translationX and translationY rather than its layout position.
 */
package com.bribevex.protectorysbhq.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

/**
 * Holds the watermark on the camera screen; a drag moves it by its translation.
 */
class DraggableWatermarkView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var lastX = 0f
    private var lastY = 0f

    fun addDraggableChild(child: View) {
        addView(child)
    }

    /**
     * Claiming every touch means children never receive events, so a drag anywhere on the
     * watermark moves the whole container.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent) = true

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Raw screen coordinates are used because the view itself moves, and view-local
                // ones would shift under the finger. Down at x 100 and a move to 130 adds 30 to
                // translationX.
                lastX = event.rawX
                lastY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                translationX += event.rawX - lastX
                translationY += event.rawY - lastY
                lastX = event.rawX
                lastY = event.rawY
            }
        }
        return true
    }
}
