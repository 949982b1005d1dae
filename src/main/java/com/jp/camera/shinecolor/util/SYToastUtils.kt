/*
 * Shows toasts with the application context, so no activity is needed, but callers must be on a
 * looper thread.
 */
package com.jp.camera.shinecolor.util

import android.widget.Toast
import com.jp.camera.shinecolor.SYApplication

object SYToastUtils {
    fun showShort(text: String) = Toast.makeText(SYApplication.app, text, Toast.LENGTH_SHORT).show()

    fun showLong(text: String) = Toast.makeText(SYApplication.app, text, Toast.LENGTH_LONG).show()
}
