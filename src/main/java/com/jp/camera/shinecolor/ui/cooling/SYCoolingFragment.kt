/*
 * Shows the phone temperature taken from SpecRegistry.Battery and opens SYPhoneCoolingActivity
 * after a guarded double-click. The fragment writes the temperature from the battery ViewModel
 * into that shared registry and then redraws from it, so every display path reads one value. A
 * result of 301 for request 300 triggers refreshUi, which also checks how long ago cooling
 * started, using the time saved under "start_cooling_time".
 */
package com.jp.camera.shinecolor.ui.cooling

import android.content.Intent
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders

import com.jp.camera.shinecolor.R
import com.jp.camera.shinecolor.ui.base.SYBaseFragment
import com.jp.camera.shinecolor.util.SYMmkvUtil
import com.jp.camera.shinecolor.util.SYRxUtils

import java.util.Date

import com.app.core.util.permission.PermissionHelper
import com.app.core.util.spec.SpecRegistry

class SYCoolingFragment : SYBaseFragment() {
    override fun setLayoutResId(): Int {
        return R.layout.sy_fragment_phone_cooling
    }

    override fun initFView() {
        showData()

        val tvToCooling = requireView().findViewById<TextView>(R.id.tv_to_cooling)
        // SYRxUtils.doubleClick wraps the click handling for this view. The activity opens only
        // inside PermissionHelper.runWithPermission, using request code 300, which
        // onActivityResult matches.
        SYRxUtils.doubleClick(tvToCooling, object : SYRxUtils.OnEvent {
            override fun onEventClick() {
                PermissionHelper.runWithPermission(requireActivity()) {
                    startActivityForResult(Intent(requireActivity(),SYPhoneCoolingActivity::class.java),300)
                }
            }

        })
        val batteryViewModel = ViewModelProviders.of(this).get(SYBatteryViewModel::class.java)
        batteryViewModel.batteryChangeEventMutableLiveData.observe(this, {
            SpecRegistry.Battery.temperature = it.batteryTem!!.toDouble()
            showData()
        })

        refreshUi()
    }

    private fun refreshUi() {
        showData()
        val lastCoolingTime = SYMmkvUtil.getLong("start_cooling_time")
        val currentTime = Date().time
        val during = currentTime - lastCoolingTime
        // The window is 1000 × 60 × 30 = 1,800,000 ms, or 30 minutes since the saved cooling start
        // time.
        if (during < 1000 * 60 * 30) {
            requireView().findViewById<ConstraintLayout>(R.id.ctl_content).setBackgroundResource(R.color.white)
            requireView().findViewById<TextView>(R.id.tv_to_cooling).setTextColor(resources.getColor(R.color.white))
        } else {
            requireView().findViewById<TextView>(R.id.tv_to_cooling).setTextColor(resources.getColor(R.color.white))
            requireView().findViewById<ConstraintLayout>(R.id.ctl_content).setBackgroundResource(R.color.white)
        }
    }

    override fun initFData() {

    }

    private fun showData() {
        requireView().findViewById<TextView>(R.id.tv_temp_one).text = "${SpecRegistry.Battery.temperature.toInt()}"
        // The progress is twice the temperature, so 35° draws as 70.
        requireView().findViewById<SYCircleProgressView>(R.id.circle_progress).setProgress(SpecRegistry.Battery.temperature.toFloat() * 2, true)
        requireView().findViewById<TextView>(R.id.tv_tem_tip).text = "当前手机温度${SpecRegistry.Battery.temperature.toInt()}°，降温可缓解手机发热"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // refreshUi runs only when the cooling activity returns result code 301 for request 300.
        if (requestCode == 300 && resultCode == 301) {
           refreshUi()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Redraws when the fragment becomes visible again, because temperature updates may have
        // arrived while it was hidden.
        if (!hidden) {
            showData()

        }
    }


    override fun onResume() {
        super.onResume()
    }

}
