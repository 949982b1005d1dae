// Replacement for RxPermissions (com.tbruyelle.rxpermissions2), which no registry serves: asks the
// system for run-time permissions and reports each one as an RxJava 2 Observable item.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

class Permission(
    val name: String,
    val granted: Boolean,
    val shouldShowRequestPermissionRationale: Boolean = false
)

class RxPermissions(private val activity: FragmentActivity) {
    constructor(fragment: Fragment) : this(fragment.requireActivity())

    /** One Permission per name: held ones at once, the others when the system answers. */
    fun requestEach(vararg permissions: String): Observable<Permission> = Observable.create { emitter ->
        val asked = permissions.filter {
            val held = ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
            if (held) emitter.onNext(Permission(it, true))
            !held
        }
        if (asked.isEmpty()) {
            emitter.onComplete()
            return@create
        }
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "rxpermissions_${System.nanoTime()}", ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            asked.forEach {
                emitter.onNext(Permission(it, result[it] == true, ActivityCompat.shouldShowRequestPermissionRationale(activity, it)))
            }
            launcher?.unregister()
            emitter.onComplete()
        }
        launcher.launch(asked.toTypedArray())
    }
}
