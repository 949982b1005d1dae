/*
 * isGran is true only when every listed permission is already granted, so an empty array counts as
 * granted. GoToSetting lets a permission that was refused for good be granted by hand.
 */
package com.jp.camera.shinecolor.util

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat

object SYPermissionUtil {
    fun isGran(permissions: Array<String>, activity: Activity): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }

    /** Opens the system's details page of this app. */
    fun GoToSetting(activity: Activity) {
        // The package URI picks this app on the settings screen.
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }
}
