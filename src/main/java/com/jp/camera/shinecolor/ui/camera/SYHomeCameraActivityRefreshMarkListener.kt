package com.jp.camera.shinecolor.ui.camera

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import kotlin.jvm.internal.Ref

class SYHomeCameraActivityRefreshMarkListener(
    private val width: Ref.IntRef,
    private val height: Ref.IntRef,
    private val activity: SYHomeCameraActivity
) : View.OnTouchListener {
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
                // Deltas are measured from the previous event, not the ACTION_DOWN point, because
                // start is reset just below.
                val dx = event.rawX.toInt() - startX
                val dy = event.rawY.toInt() - startY

                startX = event.rawX.toInt()
                startY = event.rawY.toInt()
                val layoutParams =  v.layoutParams
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    val rl = layoutParams

                    // l is the old top margin; r is the proposed left margin.
                    val l = rl.topMargin
                    val r = rl.leftMargin + dx
                    // Clamps the view inside width by height; e.g. width 1080 and view 200 wide
                    // caps leftMargin at 880.
                    if (r < 0) {
                        rl.leftMargin = 0
                    } else if (r > width.element - v.measuredWidth) {
                        rl.leftMargin = width.element - v.measuredWidth
                    } else {
                        rl.leftMargin = r
                    }
                    val t = l + dy
                    if (t < 0) {
                        rl.topMargin = 0
                    } else if (t > height.element - v.measuredHeight) {
                        rl.topMargin = height.element - v.measuredHeight
                    } else {
                        rl.topMargin = t
                    }
                    // curMode must be non-null during a drag, or this throws.
                    activity.curMode!!.left = rl.leftMargin
                    activity.curMode!!.top = rl.topMargin

                    v.layoutParams = layoutParams
                }
            }
        }

        // Consumes every event so later events of the gesture keep arriving.
        return true
    }
}
