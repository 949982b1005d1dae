/*
 * Shows an about screen with a fixed title, the app version prefixed with "V", and a back button
 * that closes it.
 */
package com.jp.camera.shinecolor.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.jp.camera.shinecolor.R
import com.jp.camera.shinecolor.ui.base.SYBaseActivity
import com.jp.camera.shinecolor.util.SYAppUtils
import com.jp.camera.shinecolor.util.SYStatusBarUtil

class SYAboutUsActivity : SYBaseActivity(){

    override fun setLayoutId(): Int {
        return R.layout.sy_activity_about_us
    }

    override fun initD(){
        SYStatusBarUtil.setPaddingSmart(this,findViewById<RelativeLayout>(R.id.rl_top))
        SYStatusBarUtil.darkMode(this)
        findViewById<TextView>(R.id.tv_title).text = "关于我们"
        // The label is built by string concatenation, so a version name of 1.2.0 shows as V1.2.0.
        findViewById<TextView>(R.id.tv_version).text = "V" + SYAppUtils.getAppVersionName()
    }

    override fun initV(savedInstanceState: Bundle?) {
        // finish() ends only this activity.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(View.OnClickListener {
            finish()
        })
    }
}
