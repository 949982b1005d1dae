/*
 * Hosts two tab fragments in one container and switches between them by hiding one and showing the
 * other. Neither fragment is removed, so each keeps its view and state while hidden.
 */
package com.jp.camera.shinecolor.ui

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.jp.camera.shinecolor.R
import com.jp.camera.shinecolor.ui.base.SYBaseActivity
import com.jp.camera.shinecolor.ui.cooling.SYCoolingFragment
import com.jp.camera.shinecolor.ui.home.SYHomeFragment

/** The launcher: the home and cooling tabs, switched with show and hide. */
class SYMainActivity : SYBaseActivity() {
    private lateinit var home: Fragment
    private lateinit var cooling: Fragment

    override fun setLayoutId(): Int = R.layout.sy_activity_main

    override fun initV(savedInstanceState: Bundle?) {
        // A recreated activity gets its tabs back from the fragment manager.
        home = supportFragmentManager.findFragmentByTag("home") ?: SYHomeFragment()
        cooling = supportFragmentManager.findFragmentByTag("cooling") ?: SYCoolingFragment()
        // Fragments are added only on first creation. After recreation the manager has already
        // restored them under their tags, and adding again would stack duplicates in the
        // container.
        if (savedInstanceState == null) {
            // commitNow applies the adds at once, so both fragments are attached before any tab
            // click can reach showTab.
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_main_content, home, "home")
                .add(R.id.fl_main_content, cooling, "cooling")
                .hide(cooling)
                .commitNow()
        }
        findViewById<TextView>(R.id.tv_tab_home).setOnClickListener { showTab(home, cooling) }
        findViewById<TextView>(R.id.tv_tab_cooling).setOnClickListener { showTab(cooling, home) }
    }

    override fun initD() {
    }

    private fun showTab(shown: Fragment, hidden: Fragment) {
        // Hide and show go in one transaction, so both apply together. The transaction is
        // committed asynchronously, on the main thread's next pass.
        supportFragmentManager.beginTransaction().hide(hidden).show(shown).commit()
    }
}
