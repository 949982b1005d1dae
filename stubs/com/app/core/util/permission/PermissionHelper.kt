// Replacement for the outside permission helper: runs a block once the app holds the run-time
// permissions that its manifest asks for.
package com.app.core.util.permission

import android.content.pm.PackageManager
import android.content.pm.PermissionInfo
import androidx.fragment.app.FragmentActivity
import com.tbruyelle.rxpermissions2.RxPermissions

object PermissionHelper {
    fun runWithPermission(activity: FragmentActivity, block: () -> Unit) {
        val pm = activity.packageManager
        val requested = pm.getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
        val dangerous = requested.filter {
            try {
                pm.getPermissionInfo(it, 0).protection == PermissionInfo.PROTECTION_DANGEROUS
            } catch (e: PackageManager.NameNotFoundException) {
                true // unknown to this system: ask for it
            }
        }
        RxPermissions(activity).requestEach(*dangerous.toTypedArray()).all { it.granted }.subscribe { granted ->
            if (granted) block()
        }
    }
}
