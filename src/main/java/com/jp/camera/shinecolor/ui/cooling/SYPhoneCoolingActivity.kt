/*
 * Runs a chain of timed stages and ends on the finish screen. A run stored less than 30 minutes
 * ago gets only a 3-second animation and type 0. Otherwise the screen lists app icons, then after
 * 2 seconds shows a 14-row checklist, which is ticked off over 14 seconds before the finish time
 * is stored and type 1 is sent. startTimer's type argument decides what onFinish does next.
 */
package com.jp.camera.shinecolor.ui.cooling

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View

import com.jp.camera.shinecolor.R
import com.jp.camera.shinecolor.ui.base.SYBaseActivity
import com.jp.camera.shinecolor.util.SYMmkvUtil
import com.jp.camera.shinecolor.util.SYStatusBarUtil

import java.util.Date

import kotlinx.android.synthetic.main.sy_activity_phone_cooling.*

class SYPhoneCoolingActivity : SYBaseActivity(){
    private  val mAdapter by lazy { SYAppListAdapter(this) }
    // Holds the latest timer from startTimer so that onDestroy can cancel it. Each call to
    // startTimer replaces it.
    var cdTimer: CountDownTimer? = null
    var appIconMap= mutableListOf<Drawable>()
    // The 14 checklist rows. The type 2 timer indexes them by elapsed seconds.
    var cpuses= mutableListOf<SYPhoneCpuScanBean>()
    internal val mPhohoCpuAdapter by lazy { SYPhohoCpuAdapter(this) }



    override fun initV(savedInstanceState: Bundle?) {
        SYMmkvUtil.set("isFirst",true)
        SYStatusBarUtil.setPaddingSmart(this,rl_cooling)
        // For example, a run stored 20 minutes ago gives 1,200,000 ms, which is under the
        // 1,800,000 ms limit.
        if((Date().time- SYMmkvUtil.getLong("start_cooling_time")<1000*60*30))
        {
            al_scan.visibility=View.GONE
            lav_cooling.visibility=View.VISIBLE
            tv_cooling_one.visibility=View.VISIBLE
            tv_cooling_two.visibility=View.VISIBLE

            // Type 1 has no tick work. Its onFinish falls to the last branch and opens the finish
            // screen with type 0.
            startTimer(3000,1)
        } else
        {
            al_scan.visibility=View.VISIBLE
            lav_cooling.visibility=View.GONE
            tv_cooling_one.visibility=View.GONE
            tv_cooling_two.visibility=View.GONE
            getAppList()

        }

    }

    override fun setLayoutId(): Int {
        return R.layout.sy_activity_phone_cooling
    }

    override fun initD() {

    }

    private fun getAppList(){
        tv_scan_tip.text="正在扫描中"
        ry_app.adapter=mAdapter
        mAdapter.setNewInstance(appIconMap)
        //加载app
        var packageManager = packageManager
        var packageInfoList =
            packageManager.getInstalledPackages(0)
        for (packageInfo in packageInfoList) {
            var appinfo = packageInfo.applicationInfo //得到应用信息
            if (appinfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
                continue //是系统应用
            } else { //是第三方应用
                //要获得的信息如下
                val icon = appinfo.loadIcon(packageManager)
                // The size check runs before the add, so the list stops at 24 icons when more apps
                // qualify.
                if(appIconMap.size==24){
                    break
                }else{
                    appIconMap.add(icon)
                    mAdapter.notifyDataSetChanged()
                }

            } }

        tv_scan_tip.text="正在清理运行程序"
        tV_scan_progress.setText("20%")
        // After 2 seconds, type 3 calls scanProces to start the checklist stage.
        startTimer(2000,3)




    }

    fun scanProces(){
        tv_scan_tip.text="手机CPU硬件降温"
        ry_app.visibility=View.GONE
        ry_phone_cpu.visibility=View.VISIBLE
        // Only the first row starts done. The type 2 timer marks the rest.
        cpuses.add(SYPhoneCpuScanBean("正在初始化手机内存控制程序",true))
        cpuses.add(SYPhoneCpuScanBean("正在进行手机内存检测",false))
        cpuses.add(SYPhoneCpuScanBean("The program began to work",false))
        cpuses.add(SYPhoneCpuScanBean("phone menory performance test",false))
        cpuses.add(SYPhoneCpuScanBean("Memory framents are finishing",false))
        cpuses.add(SYPhoneCpuScanBean("Adjusting performance",false))
        cpuses.add(SYPhoneCpuScanBean("Re acquisition memory data",false))
        cpuses.add(SYPhoneCpuScanBean("正在初始化显示芯片散热程序",false))
        cpuses.add(SYPhoneCpuScanBean("正在进行显示芯片检测",false))
        cpuses.add(SYPhoneCpuScanBean("Display chip proofreading",false))
        cpuses.add(SYPhoneCpuScanBean("Display chip performance test",false))
        cpuses.add(SYPhoneCpuScanBean("Test are intelligent",false))
        cpuses.add(SYPhoneCpuScanBean("The intelligent control",false))
        cpuses.add(SYPhoneCpuScanBean("Re read the display chip data",false))
        ry_phone_cpu.adapter=mPhohoCpuAdapter
        mPhohoCpuAdapter.setNewInstance(cpuses)
        startTimer(14000,2)

    }


    // progress is local to each call and starts at 30. Only type 2 ticks raise it.
    private fun startTimer(time: Long,type:Int) {var progress=30
        cdTimer=object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (type == 2) {
                    // With 9,500 ms left, 14 - 9 gives row 5. The time < 14 check keeps the index
                    // inside the list.
                    val time=14-(millisUntilFinished/1000).toInt()
                    if(time<14){
                        cpuses.get(time).isComplate = true
                        mPhohoCpuAdapter.notifyItemChanged(time)
                        ry_phone_cpu.smoothScrollToPosition(time)
                        if(time==3){
                            tV_scan_progress.setText("25%")
                        }else if(time==6){
                            tV_scan_progress.setText("30%")
                        }else if(time>6){
                            progress += 10
                            tV_scan_progress.setText(progress.toString()+"%")
                        }

                    }
                }
            }

            override fun onFinish() {
                if(isFinishing)return
                if(type==3){
                    scanProces()
                }else if(type==2){
                    //停止了冷却
                    SYMmkvUtil.set("start_cooling_time",System.currentTimeMillis())
                    // Result code 301 goes to the caller before the finish screen opens with type
                    // 1.
                    setResult(301,Intent())
                    startActivity (Intent(
                        this@SYPhoneCoolingActivity,
                        SYPhoneColingFinshActivity::class.java
                    ).putExtra("type",1))
                    finish()
                }else{
                    if(type!=2)startActivity (Intent(
                        this@SYPhoneCoolingActivity,
                        SYPhoneColingFinshActivity::class.java
                    ).putExtra("type",0))
                    finish()
                }

            }
        }
        cdTimer?.start()
    }
    // There is no super call, so the back key does nothing while a stage runs.
    override fun onBackPressed() {
      //禁止返回
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending timer so that its onFinish cannot open the finish screen afterwards.
        cdTimer?.cancel()
    }
}
