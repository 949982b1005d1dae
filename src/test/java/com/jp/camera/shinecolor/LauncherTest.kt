/*
 * Checks that the launcher opens on the home tab with cooling hidden. It then checks that the
 * cooling tab swaps the two and shows a temperature tip, and that recreating the activity keeps
 * its tabs.
 */
package com.jp.camera.shinecolor

import android.widget.TextView
import com.jp.camera.shinecolor.ui.SYMainActivity
import com.jp.camera.shinecolor.ui.cooling.SYCoolingFragment
import com.jp.camera.shinecolor.ui.home.SYHomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LauncherTest : SYTestBase() {
    @Test
    fun opensOnHomeTabAndSwitchesToCooling() {
        val main = launch(SYMainActivity::class.java).get()
        val fragments = main.supportFragmentManager.fragments
        val home = fragments.first { it is SYHomeFragment }
        val cooling = fragments.first { it is SYCoolingFragment }
        assertTrue(home.isVisible)
        assertTrue(cooling.isHidden)

        click(main.findViewById<TextView>(R.id.tv_tab_cooling))
        assertTrue(cooling.isVisible)
        assertTrue(home.isHidden)
        assertFalse(main.findViewById<TextView>(R.id.tv_tem_tip).text.isNullOrEmpty())
    }

    @Test
    fun recreatedLauncherKeepsItsTwoTabs() {
        val recreated = launch(SYMainActivity::class.java).recreate().get()
        // A count of 2 means the restored tabs were not added a second time.
        assertEquals(2, recreated.supportFragmentManager.fragments.size)
    }
}
