/*
 * Status bar helpers that read the system bar height and set the light-status-bar flag.
 */
package com.jp.camera.shinecolor.util

import android.app.Activity
import android.view.View

object SYStatusBarUtil {
    /** Pads the view's top by the status bar's height. */
    fun setPaddingSmart(activity: Activity, view: View) {
        // If the framework has no such dimension, id is 0 and no padding is added.
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }

    /** Dark status bar icons. */
    fun darkMode(activity: Activity) {
        val decor = activity.window.decorView
        // The new flag is OR-ed with the existing flags so they are kept. The flag has an effect
        // only from API 23 on.
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
