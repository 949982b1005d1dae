/*
 * Tests RxtxActivity, the style editor, opened with a made picture and type 12. Styles are
 * requested from StandInServer while a loading dialog shows. They are kept per style, so a second
 * pick needs no request, and saving writes to DCIM and adds the path to the templates list. With
 * the server stopped, the fail dialog replaces the loading one, and save refuses until the
 * original picture is chosen.
 */
package com.jp.camera.shinecolor

import android.content.Intent
import android.os.Environment
import com.jp.camera.shinecolor.ui.huoshan.dialog.SYRXMHFailDialog
import com.jp.camera.shinecolor.ui.huoshan.page.RxtxActivity
import com.jp.camera.shinecolor.util.SYSharedPreUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.io.File

class RxtxTest : SYTestBase() {
    private fun editor(): RxtxActivity = launch(
        RxtxActivity::class.java,
        Intent(app, RxtxActivity::class.java).putExtra("imageUri", makePicture().absolutePath).putExtra("type", 12)
    ).get()

    @Test
    fun stylesComeFromServerAreCachedAndSaved() {
        val editor = editor()
        click(editor.findViewById(R.id.rl_picture_rxtx_prs))
        // The loading dialog shows until bitmap1 arrives. A second style then fills bitmap2, which
        // has a different pixel at (5,5).
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        waitUntil { editor.bitmap1 != null }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        click(editor.findViewById(R.id.rl_picture_rxtx_3dkt))
        waitUntil { editor.bitmap2 != null }
        assertNotEquals(editor.bitmap1!!.getPixel(5, 5), editor.bitmap2!!.getPixel(5, 5))

        // A style made before is shown from the cache, without a request.
        val first = editor.bitmap1
        click(editor.findViewById(R.id.rl_picture_rxtx_prs))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // The same bitmap object comes back, and no dialog was shown.
        assertTrue(first === editor.bitmap1)

        click(editor.findViewById(R.id.tv_picture_bbfx_save))
        // The saved file's path comes first in the templates list, in a folder directly under
        // DCIM, and saving ends the editor.
        val templates = SYSharedPreUtils.getInstance().getDataList<String>("templates")
        val saved = File(templates[0])
        assertTrue(saved.isFile && saved.parentFile!!.parentFile == Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM))
        assertEquals("保存完成", ShadowToast.getTextOfLatestToast())
        assertTrue(editor.isFinishing)
    }

    @Test
    fun serverDownShowsFailureAndSaveNeedsAResult() {
        StandInServer.stop()
        val editor = editor()
        click(editor.findViewById(R.id.rl_picture_rxtx_emo))
        waitUntil { ShadowDialog.getLatestDialog() is SYRXMHFailDialog }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // The first dialog shown, the loading one, has been dismissed.
        assertFalse(ShadowDialog.getShownDialogs().first().isShowing)

        // With no result yet, save only shows a toast, and the editor stays open.
        click(editor.findViewById(R.id.tv_picture_bbfx_save))
        assertEquals("图像合成失败，请重新合成", ShadowToast.getTextOfLatestToast())
        assertFalse(editor.isFinishing)

        // Choosing the original picture makes save work even with the server down, writing one
        // file under DCIM/<package name>.
        click(editor.findViewById(R.id.rl_picture_rxtx_yuantu))
        click(editor.findViewById(R.id.tv_picture_bbfx_save))
        assertEquals("保存完成", ShadowToast.getTextOfLatestToast())
        val dcim = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), app.packageName)
        assertEquals(1, dcim.listFiles()?.size)
    }
}
