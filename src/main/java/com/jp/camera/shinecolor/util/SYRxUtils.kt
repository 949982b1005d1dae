package com.jp.camera.shinecolor.util

import android.os.SystemClock
import android.view.View

object SYRxUtils {
    /** Clicks within this many milliseconds of the last handled one are ignored. */
    private const val INTERVAL = 800L

    fun interface OnEvent {
        fun onEventClick()
    }

    fun doubleClick(view: View, onEvent: OnEvent) {
        var last = -INTERVAL
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - last >= INTERVAL) {
                last = now
                onEvent.onEventClick()
            }
        }
    }
}
