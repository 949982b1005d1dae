/*
 * Returns the app's versionName from PackageManager, or an empty string when unset.
 */
package com.jp.camera.shinecolor.util

import com.jp.camera.shinecolor.SYApplication

object SYAppUtils {
    fun getAppVersionName(): String {
        val app = SYApplication.app
        return app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""
    }
}
