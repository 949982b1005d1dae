/*
 * Tests the cooling tab. Battery broadcasts drive the temperature text, the progress ring and the
 * tip. Power broadcasts drive the connect events of SYBatteryViewModel, and the cooling button
 * runs SYPhoneCoolingActivity and then its finish screen. battery() sends a broadcast and then
 * runs one second of the main looper clock, so receivers and posted updates finish before the
 * asserts. In the run test these timings add up on that clock, so moving any seconds() call shifts
 * every later check.
 */
package com.jp.camera.shinecolor

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.app.core.util.spec.SpecRegistry
import com.jp.camera.shinecolor.ui.SYMainActivity
import com.jp.camera.shinecolor.ui.cooling.SYBatteryViewModel
import com.jp.camera.shinecolor.ui.cooling.SYCircleProgressView
import com.jp.camera.shinecolor.ui.cooling.SYCoolingFragment
import com.jp.camera.shinecolor.ui.cooling.SYPhoneColingFinshActivity
import com.jp.camera.shinecolor.ui.cooling.SYPhoneCoolingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class CoolingTest : SYTestBase() {
    private fun coolingTab(): Pair<SYMainActivity, SYCoolingFragment> {
        val main = launch(SYMainActivity::class.java).get()
        click(main.findViewById(R.id.tv_tab_cooling))
        return main to main.supportFragmentManager.fragments.first { it is SYCoolingFragment } as SYCoolingFragment
    }

    /**
     * Temperature is given in tenths of a degree, as BatteryManager reports it. The scale is fixed
     * at 100, so level reads as a percent.
     */
    private fun battery(action: String, temperature: Int, level: Int = 50) {
        app.sendBroadcast(Intent(action).putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature)
            .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100))
        seconds(1)
    }

    private fun seconds(n: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n))

    @Test
    fun batteryChangesShowTemperatureProgressAndTip() {
        val (main, _) = coolingTab()
        // 345 tenths shows as "34", with the ring at 68 and the tip naming 34°. Later, 412 shows
        // as "41", so the tenths are dropped rather than rounded.
        battery(Intent.ACTION_BATTERY_CHANGED, 345)
        assertEquals("34", main.findViewById<TextView>(R.id.tv_temp_one).text)
        assertEquals(68f, main.findViewById<SYCircleProgressView>(R.id.circle_progress).progress)
        assertEquals("当前手机温度34°，降温可缓解手机发热", main.findViewById<TextView>(R.id.tv_tem_tip).text)
        battery(Intent.ACTION_BATTERY_CHANGED, 412)
        assertEquals("41", main.findViewById<TextView>(R.id.tv_temp_one).text)
    }

    @Test
    fun powerConnectionPostsConnectEvents() {
        // The system keeps the battery state sticky, so the view model gets it when it registers.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 300)
            .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
            .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
            .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
            .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB))
        // The tab opens only after the sticky broadcast, so the model's first connect event
        // already reports charging at 80 percent.
        val (_, tab) = coolingTab()
        // The model is read through the tab fragment's own view model store, the scope in which
        // the tab's model lives.
        val events = ViewModelProvider(tab).get(SYBatteryViewModel::class.java).batteryConnectEventMutableLiveData
        assertTrue(events.value!!.isConnected)
        assertEquals(80, events.value!!.percent)
        // The power-connected broadcast carries no battery extras of its own.
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        seconds(1)
        events.value!!.run {
            // This broadcast has no extras, yet the event keeps the sticky state's 80 percent,
            // health and plug type, and shows its 300 tenths as "30".
            assertEquals(listOf<Any?>(true, 80, "30", BatteryManager.BATTERY_HEALTH_GOOD, BatteryManager.BATTERY_PLUGGED_USB),
                listOf(isConnected, percent, batteryTem, batteryHealth, conncectType))
        }
        // Disconnect is carried by the action alone, and the event turns to not connected.
        battery(Intent.ACTION_POWER_DISCONNECTED, 310)
        assertFalse(events.value!!.isConnected)
    }

    @Test
    fun coolingRunThenShortRunWithinHalfAnHour() {
        // One package is installed without FLAG_SYSTEM and one with it, so the count of non-system
        // apps below differs from the total.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.thirdparty"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.thirdparty" }
        })
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.system"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.system"; flags = ApplicationInfo.FLAG_SYSTEM }
        })
        val (main, _) = coolingTab()
        battery(Intent.ACTION_BATTERY_CHANGED, 412)
        // The button asks for a permission first. Granting it starts the run for a result, which
        // Robolectric only records, so the run is built from that recorded intent.
        click(main.findViewById(R.id.tv_to_cooling))
        answerPermissions(main, true)
        val start = shadowOf(main).nextStartedActivityForResult.intent
        val run = Robolectric.buildActivity(SYPhoneCoolingActivity::class.java, start).setup().get()

        // The run's app list holds exactly the installed packages without FLAG_SYSTEM.
        val thirdParty = app.packageManager.getInstalledPackages(0).count { it.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM == 0 }
        assertTrue(thirdParty >= 1)
        assertEquals(thirdParty, run.findViewById<RecyclerView>(R.id.ry_app).adapter!!.itemCount)
        // Back is swallowed while the run is going.
        run.onBackPressed()
        assertFalse(run.isFinishing)
        // After 2 s the CPU rows show 14 entries. Progress reads 30% at 8 s and 100% at 17 s, when
        // the run ends with result 301 and opens the finish screen with type 1 and a drop of 4 or
        // 5 degrees.
        seconds(2)
        val rows = run.findViewById<RecyclerView>(R.id.ry_phone_cpu)
        assertEquals(View.VISIBLE, rows.visibility)
        assertEquals(14, rows.adapter!!.itemCount)
        val progress = run.findViewById<TextView>(R.id.tV_scan_progress)
        seconds(6)
        assertEquals("30%", progress.text)
        seconds(9)
        assertEquals("100%", progress.text)
        assertTrue(run.isFinishing)
        assertEquals(301, shadowOf(run).resultCode)
        val done = next(run, SYPhoneColingFinshActivity::class.java)
        assertEquals(1, done.intent.getIntExtra("type", -1))
        assertTrue(done.findViewById<TextView>(R.id.tv_tem).text in listOf("成功降温4°C", "成功降温5°C"))

        // The tab refreshes from the shared temperature when the run returns 301.
        SpecRegistry.Battery.temperature = 20.0
        shadowOf(main).receiveResult(start, 301, Intent())
        assertEquals("20", main.findViewById<TextView>(R.id.tv_temp_one).text)

        // A second run right after the first skips the scan view. It ends within 4 s on the
        // nothing-to-optimise text, with the tip hidden.
        click(main.findViewById(R.id.tv_to_cooling))
        val again = Robolectric.buildActivity(SYPhoneCoolingActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup().get()
        assertEquals(View.GONE, again.findViewById<View>(R.id.al_scan).visibility)
        seconds(4)
        assertTrue(again.isFinishing)
        val nothing = next(again, SYPhoneColingFinshActivity::class.java)
        assertEquals("无可优化项目，稍后再来吧～", nothing.findViewById<TextView>(R.id.tv_tem).text)
        assertEquals(View.GONE, nothing.findViewById<View>(R.id.tv_tip).visibility)
    }
}
