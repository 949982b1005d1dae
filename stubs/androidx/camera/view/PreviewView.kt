// Stand-in for CameraX's PreviewView (androidx.camera.view), which no registry serves here, and the
// camera is a device: once a controller is bound it shows a plain frame and hands that frame back
// as the picture.
package androidx.camera.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout

class PreviewView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var controller: LifecycleCameraController? = null
        set(value) {
            field = value
            setBackgroundColor(if (value == null) Color.BLACK else FRAME_COLOR)
        }

    /** The frame shown now, or null while no camera is bound. */
    val bitmap: Bitmap?
        get() = if (controller?.bound != true || width == 0 || height == 0) null
        else Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(FRAME_COLOR) }

    private companion object {
        const val FRAME_COLOR = 0xFF6B8E9B.toInt()
    }
}
