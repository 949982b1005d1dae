/*
 * Tests the camera screen reached from the launcher's take-photo entry, under Robolectric.
 * camera() opens the launcher, clicks through and builds the started camera activity, and touch()
 * sends raw motion events to the mark view. One test grants the camera, drags the mark, picks its
 * text, takes a continuous burst and downloads it. The other denies the camera twice, first with a
 * rationale to show and then without. Each timing check depends on the main looper clock, which
 * click() and idleFor() move forward by fixed amounts.
 */
package com.jp.camera.shinecolor

import android.Manifest
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.camera.view.PreviewView
import com.jp.camera.shinecolor.dialog.SYPermissionsTipDialog
import com.jp.camera.shinecolor.ui.SYMainActivity
import com.jp.camera.shinecolor.ui.camera.SYHomeCameraActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

class CameraTest : SYTestBase() {
    /**
     * Goes through the launcher as a user would; next() fails unless the last started intent names
     * the camera activity.
     */
    private fun camera(): SYHomeCameraActivity {
        val main = launch(SYMainActivity::class.java).get()
        click(main.findViewById(R.id.tv_take_photo))
        return next(main, SYHomeCameraActivity::class.java)
    }

    private fun touch(camera: SYHomeCameraActivity, action: Int, x: Float, y: Float) {
        // Down time and event time are both now, and meta state is 0. Sending the event to the
        // mark view itself gives its touch handling these coordinates directly.
        val event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0)
        camera.findViewById<TextView>(R.id.home_camera_mark).dispatchTouchEvent(event)
    }

    @Test
    fun markDragsInsidePreviewAndContinuousShotsAreSaved() {
        val camera = camera()
        val preview = camera.findViewById<PreviewView>(R.id.home_camera_previewView)
        // No preview frame exists until the camera permission is granted.
        assertNull(preview.bitmap)
        answerPermissions(camera, true)
        assertNotNull(preview.bitmap)

        val mark = camera.findViewById<TextView>(R.id.home_camera_mark)
        // A down at (10,10) followed by a move to (60,40) shifts the mark by 50 and 30, so the
        // mode's left and top and the view's left margin become 50, 30 and 50.
        touch(camera, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(camera, MotionEvent.ACTION_MOVE, 60f, 40f)
        assertEquals(50, camera.curMode!!.left)
        assertEquals(30, camera.curMode!!.top)
        assertEquals(50, (mark.layoutParams as ViewGroup.MarginLayoutParams).leftMargin)
        // A huge move right clamps left to the preview width minus the mark's measured width.
        touch(camera, MotionEvent.ACTION_MOVE, 100060f, 40f)
        assertEquals(preview.width - mark.measuredWidth, camera.curMode!!.left)
        // A huge move left clamps left to 0.
        touch(camera, MotionEvent.ACTION_MOVE, -100000f, 40f)
        assertEquals(0, camera.curMode!!.left)
        // Moving 50 right of the last event brings left back to 50. So each move adds its change
        // since the previous event to the clamped position, not its distance from the down point.
        touch(camera, MotionEvent.ACTION_MOVE, -99950f, 40f)

        click(camera.findViewById(R.id.tv_camera_mark))
        // Picking item 2 of the mark list changes the text, and the left margin stays at the
        // dragged 50.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2)
        assertEquals("闪彩相机", mark.text)
        assertEquals(50, (mark.layoutParams as ViewGroup.MarginLayoutParams).leftMargin)

        click(camera.findViewById(R.id.tv_camera_continuous))
        // The continuous button sets three shots for each shutter press.
        assertEquals(3, camera.photographTimes)
        // performClick is used instead of click(), because click() idles a whole second and would
        // blur the timing checked below: one shot within 1.1 s, and all three within 3.1 s.
        camera.findViewById<TextView>(R.id.tv_camera_shutter).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertEquals(1, camera.imageCache.size)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(3, camera.imageCache.size)
        assertEquals(3, camera.findViewById<LinearLayout>(R.id.ll_camera_images).childCount)
        // Every saved frame has the mark drawn at the dragged (50,30).
        for (picture in camera.imageCache) assertTrue(shadowOf(picture).description.contains(" at (50,30)"))

        // Download writes the three frames under DCIM/<package name>, then empties both the cache
        // and the thumbnail row.
        click(camera.findViewById(R.id.tv_camera_download))
        val gallery = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), app.packageName)
        assertEquals(3, gallery.listFiles()!!.size)
        assertTrue(camera.imageCache.isEmpty())
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast())
        assertEquals(0, camera.findViewById<LinearLayout>(R.id.ll_camera_images).childCount)
    }

    @Test
    fun refusedCameraTipAsksAgainThenLeadsToSettings() {
        // With a rationale to show, the first denial leads to a tip whose confirm asks again, seen
        // as a new request code.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        val camera = camera()
        answerPermissions(camera, false)
        val first = shadowOf(camera).lastRequestedPermission.requestCode
        confirmTip()
        assertNotEquals(first, shadowOf(camera).lastRequestedPermission.requestCode)

        // Without a rationale the denial is treated as final, so confirming the tip opens the
        // app's settings page instead.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false)
        answerPermissions(camera, false)
        confirmTip()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(camera).nextStartedActivity.action)
    }

    /**
     * Expects the latest dialog to be the permission tip, still showing, and confirms it.
     */
    private fun confirmTip() {
        val tip = ShadowDialog.getLatestDialog() as SYPermissionsTipDialog
        assertTrue(tip.isShowing)
        click(tip.findViewById(R.id.tv_permission_sure))
    }
}
