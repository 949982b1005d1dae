/*
 * Lets the user drag a view by touch while keeping it inside a width-by-height area, and copies
 * its clamped margins to the activity's curMode. DOWN records the raw screen point. Each MOVE adds
 * the distance moved since the last event to the left and top margins, clamps them, then sets the
 * layout params again.
 */
package com.jp.camera.shinecolor.ui.camera

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

class SYHomeCameraActivityRefreshMarkListener(
    private val width: Int,
    private val height: Int,
    private val activity: SYHomeCameraActivity
) : View.OnTouchListener {
    /**
     * Last raw touch point. DOWN and every MOVE reset it, so each delta covers only the latest
     * step.
     */
    var startX: Int = 0
    var startY = 0

    override fun onTouch(
        v: View,
        event: MotionEvent
    ): Boolean {

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.rawX.toInt()
                startY = event.rawY.toInt()
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX.toInt() - startX
                val dy = event.rawY.toInt() - startY

                startX = event.rawX.toInt()
                startY = event.rawY.toInt()
                val layoutParams =  v.layoutParams
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    val oldTop = layoutParams.topMargin
                    val left = layoutParams.leftMargin + dx
                    // Clamped to 0..width-measuredWidth. For example, with width 1080 and a view
                    // 200 wide, a left of 950 becomes 880.
                    if (left < 0) {
                        layoutParams.leftMargin = 0
                    } else if (left > width - v.measuredWidth) {
                        layoutParams.leftMargin = width - v.measuredWidth
                    } else {
                        layoutParams.leftMargin = left
                    }
                    val top = oldTop + dy
                    if (top < 0) {
                        layoutParams.topMargin = 0
                    } else if (top > height - v.measuredHeight) {
                        layoutParams.topMargin = height - v.measuredHeight
                    } else {
                        layoutParams.topMargin = top
                    }
                    // curMode must be non-null here, or the !! throws.
                    activity.curMode!!.left = layoutParams.leftMargin
                    activity.curMode!!.top = layoutParams.topMargin

                    v.layoutParams = layoutParams
                }
            }
        }

        // Consumes every event, so MOVE events keep arriving after DOWN.
        return true
    }
}
