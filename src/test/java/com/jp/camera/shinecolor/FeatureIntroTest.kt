/*
 * Tests FunctionalDisplayActivity, the intro screen chosen by type. Types 1 to 12 must each load a
 * title and an animation. "Use now" must get the storage permission, open the picture picker and
 * pass the pick on to RxtxActivity. A refused request leads to the permission tip and then the
 * settings page, and a later visit skips the request. makePicture() also gives RxtxTest its input
 * image.
 */
package com.jp.camera.shinecolor

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.jp.camera.shinecolor.dialog.SYPermissionsTipDialog
import com.jp.camera.shinecolor.ui.huoshan.camera.SYSelectPictureBaseVMActivity
import com.jp.camera.shinecolor.ui.huoshan.page.FunctionalDisplayActivity
import com.jp.camera.shinecolor.ui.huoshan.page.RxtxActivity
import com.jp.camera.shinecolor.util.SYMmkvUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

class FeatureIntroTest : SYTestBase() {
    /**
     * The two storage permissions the intro requests, denied together further down.
     */
    private val storage = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")

    /**
     * Builds and shows the intro with the type extra that the screens choose by.
     */
    private fun intro(type: Int) =
        launch(FunctionalDisplayActivity::class.java, Intent(app, FunctionalDisplayActivity::class.java).putExtra("type", type)).get()

    @Test
    fun everyTypeShowsItsTitleAndAnimation() {
        for (type in 1..12) {
            val intro = intro(type)
            val lottie = intro.findViewById<LottieAnimationView>(R.id.lottie_functional_display)
            // The animation loads off the main thread, so the loop waits for its composition.
            waitUntil { lottie.composition != null }
            assertTrue(intro.findViewById<TextView>(R.id.functional_display_title).text.isNotEmpty())
            if (type == 12) assertEquals("人像特效", intro.findViewById<TextView>(R.id.functional_display_title).text)
        }
    }

    @Test
    fun useNowAsksOnceThenPicksPictureIntoEditor() {
        val intro = intro(12)
        click(intro.findViewById(R.id.tv_functional_display_immediate_use))
        // Granting storage closes the intro and opens the picker, which at once starts ACTION_PICK
        // for a result.
        answerPermissions(intro, true)
        assertTrue(intro.isFinishing)
        val picker = next(intro, SYSelectPictureBaseVMActivity::class.java)

        val pick = shadowOf(picker).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val picture = makePicture()
        // Answers the pick with a file URI of the made picture. The picker then opens RxtxActivity
        // with the same type and an imageUri path whose bytes match the picture, and finishes.
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val editor = shadowOf(picker).nextStartedActivity
        assertEquals(RxtxActivity::class.java.name, editor.component!!.className)
        assertEquals(12, editor.getIntExtra("type", 0))
        assertTrue(File(editor.getStringExtra("imageUri")!!).readBytes().contentEquals(picture.readBytes()))
        assertTrue(picker.isFinishing)

        // The second time nothing is asked: with storage held the picker opens at once.
        val again = intro(3)
        click(again.findViewById(R.id.tv_functional_display_immediate_use))
        // Permissions granted earlier stay granted for the rest of the test, so no request is
        // recorded and the picker intent carries type 3.
        assertNull(shadowOf(again).lastRequestedPermission)
        assertEquals(3, shadowOf(again).nextStartedActivity.getIntExtra("type", 0))
    }

    @Test
    fun refusedStorageShowsTipThatLeadsToSettings() {
        val intro = intro(1)
        click(intro.findViewById(R.id.tv_functional_display_immediate_use))
        answerPermissions(intro, false)
        confirmTip(intro)

        // Asked before and still not held: the tip at once, without asking.
        shadowOf(app).denyPermissions(*storage)
        // The first request left isHomeFragmentReqPer true through SYMmkvUtil.
        assertTrue(SYMmkvUtil.getBoolean("isHomeFragmentReqPer"))
        val again = intro(1)
        click(again.findViewById(R.id.tv_functional_display_immediate_use))
        assertNull(shadowOf(again).lastRequestedPermission)
        confirmTip(again)
    }

    /**
     * Confirming the tip must open the app's details settings with a package: URI for this app.
     */
    private fun confirmTip(activity: Activity) {
        val tip = ShadowDialog.getLatestDialog() as SYPermissionsTipDialog
        assertTrue(tip.isShowing)
        click(tip.findViewById(R.id.tv_permission_sure))
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)
    }
}

/** A picture the run makes: a colour gradient, as a JPEG file. */
fun makePicture(): File {
    // A 64 by 48 RGB image where red is x*4 (up to 252), green is y*5 (up to 235) and blue is a
    // fixed 90. Every channel fits in its byte, and neighbouring pixels differ.
    val image = BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB)
    for (x in 0 until 64) for (y in 0 until 48) image.setRGB(x, y, (x * 4 shl 16) or (y * 5 shl 8) or 90)
    // The image is written as a JPEG to a new temp file, so each call gives a separate file.
    return File.createTempFile("picture", ".jpg").also { ImageIO.write(image, "jpg", it) }
}
