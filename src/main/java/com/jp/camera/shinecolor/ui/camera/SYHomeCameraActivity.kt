/*
 * Camera screen built on CameraX's LifecycleCameraController. The preview binds only after the
 * camera permission is granted, and a text mark sits over it at curMode's offset. Each capture
 * copies the preview bitmap, paints the mark at that same offset and appends the result to
 * imageCache. The cache feeds the thumbnail row and the download action. Coroutines started from
 * the shutter and the save run in a MainScope that onDestroy cancels.
 */
package com.jp.camera.shinecolor.ui.camera

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import com.jp.camera.shinecolor.R
import com.jp.camera.shinecolor.dialog.SYPermissionsTipDialog
import com.jp.camera.shinecolor.ui.base.SYBaseActivity
import com.jp.camera.shinecolor.util.SYFileUtils
import com.jp.camera.shinecolor.util.SYRxUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The mark's mode, an index of R.array.mark_modes, and its position over the preview. */
class SYMarkMode(var index: Int, var left: Int = 0, var top: Int = 0)

/** Camera screen: the preview with a draggable mark, single or continuous shots, and download. */
class SYHomeCameraActivity : SYBaseActivity() {
    /** How many pictures one press of the shutter takes. */
    var photographTimes = 1
    /**
     * Starts as mode 0 at offset 0,0. While it is null, refreshMark does nothing and captures draw
     * the mark at 0,0.
     */
    var curMode: SYMarkMode? = SYMarkMode(0)
    val imageCache = mutableListOf<Bitmap>()
    /**
     * Main-thread scope for shutter and save work.
     */
    private val scope = MainScope()

    override fun setLayoutId(): Int = R.layout.sy_activity_home_camera

    override fun initV(savedInstanceState: Bundle?) {
        // Re-places the mark only when the preview's width or height actually changes, because
        // refreshMark gives the drag listener the size it sees at that moment.
        findViewById<PreviewView>(R.id.home_camera_previewView).addOnLayoutChangeListener { _, l, t, r, b, ol, ot, or, ob ->
            if (r - l != or - ol || b - t != ob - ot) refreshMark()
        }
        findViewById<TextView>(R.id.tv_camera_mark).setOnClickListener {
            toShuiyin(SYHomeCameraActivityToShuiyinOnSelectMode(this))
        }
        findViewById<TextView>(R.id.tv_camera_continuous).setOnClickListener {
            // Toggles between 1 and CONTINUOUS_TIMES (3), and the button label is rewritten to
            // match.
            photographTimes = if (photographTimes == 1) CONTINUOUS_TIMES else 1
            (it as TextView).text = if (photographTimes == 1) "单拍" else "连拍$photographTimes"
        }
        findViewById<TextView>(R.id.tv_camera_shutter).setOnClickListener { scope.launch { onCountdownFinish() } }
        // Download goes through SYRxUtils.doubleClick, which drops taps within 800 ms of the last
        // handled one.
        SYRxUtils.doubleClick(findViewById(R.id.tv_camera_download), SYHomeCameraActivityOnDownloadClick(this)::invoke)
    }

    override fun initD() {
        // Runs before the preview is laid out, when its width and height may still be 0. The
        // layout listener calls refreshMark again once the size is known.
        refreshMark()
        // Type 1 selects the camera text in the tip dialog, and false leaves the microphone out.
        checkAndRequestPermission(1, false)
    }

    /** Asks for the camera, and the microphone for video; the preview starts once they are held. */
    @SuppressLint("CheckResult")
    fun checkAndRequestPermission(type: Int, isShowVideo: Boolean) {
        val permissions = if (isShowVideo) arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        else arrayOf(Manifest.permission.CAMERA)
        // requestEach emits one result per permission. toList gathers them, so the decision is
        // made once, after every answer has arrived.
        RxPermissions(this).requestEach(*permissions).toList().subscribe { results ->
            val refused = results.firstOrNull { !it.granted }
            // All granted: the controller is bound to this activity, so the camera starts and
            // stops with its lifecycle.
            if (refused == null) {
                findViewById<PreviewView>(R.id.home_camera_previewView).controller =
                    LifecycleCameraController(this).apply { bindToLifecycle(this@SYHomeCameraActivity) }
                return@subscribe
            }
            val dialog = SYPermissionsTipDialog(this, type)
            // Option 1 when the system would still show a rationale, so the listener asks again.
            // Otherwise option 2, and the listener opens the app's settings page.
            val option = if (refused.shouldShowRequestPermissionRationale) 1 else 2
            dialog.setOnSelectButtonListener(SYHomeCameraActivityShowPermissionDialogListener(option, this, type, isShowVideo))
            dialog.show()
        }
    }

    /** Places the mark at curMode's position and lets a drag move it inside the preview. */
    fun refreshMark() {
        val mode = curMode ?: return
        val preview = findViewById<PreviewView>(R.id.home_camera_previewView)
        val mark = findViewById<TextView>(R.id.home_camera_mark)
        // Modes 0 and 1 show the date or time as of this call, and the text is not refreshed
        // afterwards. Any other mode shows its entry from R.array.mark_modes.
        mark.text = when (mode.index) {
            0 -> SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            1 -> SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
            else -> resources.getStringArray(R.array.mark_modes)[mode.index]
        }
        // The cast throws unless the mark's parent gives it margin layout params.
        val params = mark.layoutParams as ViewGroup.MarginLayoutParams
        // The margins put the mark at curMode's offset from the parent's top-left, the same
        // numbers takePictureAndSaveImage draws it at.
        params.leftMargin = mode.left
        params.topMargin = mode.top
        mark.layoutParams = params
        // A new touch listener receives the preview's current size, which is why a size change has
        // to rerun this method.
        mark.setOnTouchListener(SYHomeCameraActivityRefreshMarkListener(preview.width, preview.height, this))
    }

    /** Lets the user choose the mark mode; [onSelectMode] runs after the choice. */
    private fun toShuiyin(onSelectMode: () -> Unit) {
        // Only the index changes, so the mark keeps its dragged position and just its text changes
        // on refresh.
        AlertDialog.Builder(this).setItems(R.array.mark_modes) { _, which ->
            curMode?.index = which
            onSelectMode()
        }.show()
    }

    /** Takes the preview's picture with the mark drawn where it stands, into the image cache. */
    fun takePictureAndSaveImage(i: Int) {
        // PreviewView gives no bitmap before the preview shows a frame, and then nothing is
        // captured.
        val picture = findViewById<PreviewView>(R.id.home_camera_previewView).bitmap ?: return
        val mark = findViewById<TextView>(R.id.home_camera_mark)
        // A mark with no layout yet has zero size, and createBitmap would throw, so the picture is
        // kept without a mark.
        if (mark.width > 0 && mark.height > 0) {
            val markBitmap = Bitmap.createBitmap(mark.width, mark.height, Bitmap.Config.ARGB_8888)
            mark.draw(Canvas(markBitmap))
            // The mark is drawn into the preview bitmap itself, at curMode's left and top in
            // pixels.
            Canvas(picture).drawBitmap(markBitmap, (curMode?.left ?: 0).toFloat(), (curMode?.top ?: 0).toFloat(), null)
        }
        imageCache.add(picture)
        initContinuousModelView()
    }

    /** Saves every cached picture to the gallery. */
    fun toDownload() {
        // Runs on the main thread, writing one JPEG per cached bitmap in capture order.
        imageCache.forEach { SYFileUtils.saveBitmap(it, this) }
        scope.launch { onEventClickSaved() }
    }

    fun cleanImageCache() {
        imageCache.clear()
    }

    /** Shows the cached pictures in the continuous-mode row. */
    fun initContinuousModelView() {
        val row = findViewById<LinearLayout>(R.id.ll_camera_images)
        // The row is rebuilt from scratch, so after three captures it holds exactly three
        // thumbnails.
        row.removeAllViews()
        // Each thumbnail is 120 raw pixels wide and fills the row's height.
        imageCache.forEach { picture ->
            row.addView(ImageView(this).apply { setImageBitmap(picture) }, LinearLayout.LayoutParams(120, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops any coroutine still running from the shutter or a save.
        scope.cancel()
    }

    private companion object {
        /**
         * Shots taken per press in continuous mode.
         */
        const val CONTINUOUS_TIMES = 3
    }
}
