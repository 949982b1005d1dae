// Stand-in for CameraX's LifecycleCameraController (androidx.camera.view): the camera is a device.
package androidx.camera.view

import android.content.Context
import androidx.lifecycle.LifecycleOwner

class LifecycleCameraController(context: Context) {
    internal var bound = false
        private set

    fun bindToLifecycle(lifecycleOwner: LifecycleOwner) {
        bound = true
    }
}
