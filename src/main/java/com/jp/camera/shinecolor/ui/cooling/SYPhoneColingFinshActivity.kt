/*
 * Shows the end screen of a cooling run. A "type" extra of 0, or no extra, hides the tip and shows
 * the no-items message and image. Any other value shows a degree drop picked at random from a band
 * chosen by the battery temperature.
 */
package com.jp.camera.shinecolor.ui.cooling

import android.os.Bundle
import android.view.View

import com.jp.camera.shinecolor.R
import com.jp.camera.shinecolor.ui.base.SYBaseActivity
import com.jp.camera.shinecolor.util.SYStatusBarUtil

import java.util.Random

import com.app.core.util.spec.SpecRegistry
import kotlinx.android.synthetic.main.sy_activity_phone_coling_finsh.*

class SYPhoneColingFinshActivity : SYBaseActivity() {
    override fun initV(savedInstanceState: Bundle?) {
        SYStatusBarUtil.setPaddingSmart(this,rl_top)
        iv_back.setOnClickListener { finish() }

        if(intent.getIntExtra("type",0)==0){
            tv_tip.visibility=View.GONE
            tv_tem.text="无可优化项目，稍后再来吧～"
            iv_tip.setImageResource(R.mipmap.sy_finshl_cooling)

        } else
        {var num = 0
            // toInt truncates, so 40.9 counts as 40 and gives a drop of 1 or 2. Above 40 the drop
            // is 4 or 5, and below 30 num stays 0.
            if (SpecRegistry.Battery.temperature.toInt() >= 30 && SpecRegistry.Battery.temperature.toInt() <= 40)
                num = Random().nextInt(2) + 1
            else if (SpecRegistry.Battery.temperature.toInt() > 40)
                num = Random().nextInt(2) + 4
            tv_tem.text = "成功降温${num}°C"
        }


    }


    override fun setLayoutId(): Int {
        return R.layout.sy_activity_phone_coling_finsh
    }

    override fun initD() {

    }


}
