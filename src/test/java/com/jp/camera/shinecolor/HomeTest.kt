/*
 * Tests the home list fragment and the launcher's entries. The first test follows the key fetch,
 * paging by five, two kinds of failed page and the reveal of an answer. Two more tests stop
 * StandInServer, then check through home.launch1 how an unreachable server, an unresolvable one
 * and leaving the screen each end the pending job. The last test clicks each entry and checks the
 * started intent. serveListFrom() changes the list URL by giving the app a resources wrapper.
 */
package com.jp.camera.shinecolor

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jp.camera.shinecolor.ui.SYMainActivity
import com.jp.camera.shinecolor.ui.camera.SYHomeCameraActivity
import com.jp.camera.shinecolor.ui.home.SYHomeFragment
import com.jp.camera.shinecolor.ui.huoshan.page.FunctionalDisplayActivity
import com.jp.camera.shinecolor.ui.mine.SYAboutUsActivity
import com.jp.camera.shinecolor.ui.mine.SYSettingActivity
import com.jp.camera.shinecolor.util.SYMmkvUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.CancellationException

class HomeTest : SYTestBase() {
    @Test
    fun listFetchesKeyThenPagesFromServerAndRevealsAnswers() {
        val main = launch(SYMainActivity::class.java).get()
        val list = main.findViewById<RecyclerView>(R.id.rcv_games)
        val refresh = main.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // The first page holds 5 items, and the app key from the server has been saved.
        waitUntil { list.adapter!!.itemCount == 5 }
        assertEquals(StandInServer.APP_KEY, SYMmkvUtil.getString("appkey"))

        // A page that the server refuses or that can't be reached is asked for again next time.
        val home = main.supportFragmentManager.fragments[0] as SYHomeFragment
        // Two failure modes in turn: an unknown key, then no server at all.
        for (fail in listOf({ SYMmkvUtil.set("appkey", "expired") }, { StandInServer.stop() })) {
            fail()
            // Each load replaces launch1. A new, completed job with the layout back at None shows
            // the failed load has ended, and the key and server are then restored.
            val before = home.launch1
            assertTrue(refresh.autoLoadMore())
            waitUntil { home.launch1 !== before && home.launch1!!.isCompleted && refresh.state == RefreshState.None }
            SYMmkvUtil.set("appkey", StandInServer.APP_KEY)
            startServer()
        }
        // The list grows to 10 and then 12, so the last page holds 2 items. After that short page,
        // autoLoadMore returns false.
        for (count in listOf(10, 12)) {
            assertTrue(refresh.autoLoadMore())
            waitUntil { list.adapter!!.itemCount == count && refresh.state == RefreshState.None }
        }
        assertFalse(refresh.autoLoadMore())

        // The answer stays hidden until the item is clicked and the requested permission is
        // granted. The holder is looked up again afterwards, because the row may have been
        // rebound.
        val item = list.findViewHolderForAdapterPosition(1)!!.itemView
        val answer = item.findViewById<TextView>(R.id.tv_answer)
        assertFalse(answer.isShown)
        click(item.findViewById(R.id.root1))
        answerPermissions(main, true)
        assertTrue(list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tv_answer).isShown)
    }

    @Test
    fun unknownHostToastsAndRefusedConnectionStaysSilent() {
        // With the key already stored, only the list is requested. A refused connection completes
        // the job without a toast.
        SYMmkvUtil.set("appkey", StandInServer.APP_KEY)
        StandInServer.stop()
        val home = launch(SYMainActivity::class.java).get().supportFragmentManager.fragments[0] as SYHomeFragment
        waitUntil { home.launch1!!.isCompleted }
        assertNull(ShadowToast.getTextOfLatestToast())

        // A .invalid host never resolves, and that failure shows the network toast.
        serveListFrom("http://no-such-host.invalid/")
        launch(SYMainActivity::class.java)
        waitUntil { ShadowToast.getTextOfLatestToast() == "请检查网络是否连接!" }
    }

    @Test
    fun leavingWhileAPageIsPendingCancelsIt() {
        SYMmkvUtil.set("appkey", StandInServer.APP_KEY)
        StandInServer.stop()
        var ended: Throwable? = null
        // Takes the list request and answers nothing until the screen is gone.
        val home = ServerSocket(port, 50, InetAddress.getLoopbackAddress()).use {
            val screen = launch(SYMainActivity::class.java)
            val home = screen.get().supportFragmentManager.fragments[0] as SYHomeFragment
            screen.pause().stop().destroy()
            // The handler is registered after destroy. If the job has already ended, it runs at
            // once with the job's cause.
            home.launch1!!.invokeOnCompletion { ended = it }
            home
        }
        waitUntil { home.launch1!!.isCompleted }
        // Leaving the screen ended the job by cancellation, not by a network error.
        assertTrue("ended by $ended", ended is CancellationException)
    }

    @Test
    fun entriesOpenIntroCameraAndSettingsWithAbout() {
        val main = launch(SYMainActivity::class.java).get()
        // Each entry opens the intro with its own type: 1, 10, 11 and 12.
        for ((entry, type) in listOf(R.id.home_camera_image_rxmh to 1, R.id.ll_txzq to 10, R.id.rl_home_fgzh to 11, R.id.home_btn_rxtx to 12)) {
            click(main.findViewById(entry))
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(FunctionalDisplayActivity::class.java.name, intent.component!!.className)
            assertEquals(type, intent.getIntExtra("type", 0))
        }
        for (photo in listOf(R.id.tv_take_photo, R.id.iv_take_photo)) {
            click(main.findViewById(photo))
            assertEquals(SYHomeCameraActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        }

        click(main.findViewById(R.id.home_camera_image_mine))
        // The mine entry logs "setting" under the MobclickAgent tag, then opens settings.
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").any { it.msg == "setting" })
        val settings = next(main, SYSettingActivity::class.java)
        click(settings.findViewById(R.id.tv_about_us))
        val about = next(settings, SYAboutUsActivity::class.java)
        assertEquals("关于我们", about.findViewById<TextView>(R.id.tv_title).text)
        assertEquals("V1.0.0", about.findViewById<TextView>(R.id.tv_version).text)
        click(about.findViewById(R.id.iv_back))
        assertTrue(about.isFinishing)
    }

    /** Points the app's list server at [url]. */
    private fun serveListFrom(url: String) {
        // Index 4 is the list server, the same entry that port reads.
        val urls = app.resources.getStringArray(R.array.server_urls).apply { this[4] = url }
        // These resources answer server_urls with the changed copy and pass every other lookup on.
        val resources = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
            override fun getStringArray(id: Int) = if (id == R.array.server_urls) urls else super.getStringArray(id)
        }
        // attachBaseContext is protected, so it is called by reflection to wrap app with the new
        // resources. Code that reads SYApplication.app then sees the changed URL.
        val wrapped = SYApplication()
        ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
            .apply { isAccessible = true }
            .invoke(wrapped, object : ContextWrapper(app) {
                override fun getResources() = resources
            })
        SYApplication.app = wrapped
    }
}
