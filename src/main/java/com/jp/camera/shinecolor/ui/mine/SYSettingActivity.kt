/*
 * Settings screen: the back arrow finishes it and the about entry opens SYAboutUsActivity. The top
 * bar is pushed below the status bar.
 */
package com.jp.camera.shinecolor.ui.mine

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jp.camera.shinecolor.R
import com.jp.camera.shinecolor.ui.base.SYBaseActivity
import com.jp.camera.shinecolor.util.SYStatusBarUtil

class SYSettingActivity : SYBaseActivity() {
    override fun setLayoutId(): Int = R.layout.sy_activity_setting

    override fun initV(savedInstanceState: Bundle?) {
        // Each call adds the status bar height to the padding again, so it belongs in initV, which
        // runs once per creation.
        SYStatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_about_us).setOnClickListener {
            startActivity(Intent(this, SYAboutUsActivity::class.java))
        }
    }

    /**
     * This screen has no data to load.
     */
    override fun initD() {
    }
}
