/*
 * Builds the home screen: tiles that open the camera, the settings screen or
 * FunctionalDisplayActivity with a type code, and a list filled page by page from a remote games
 * list. initFView wires the click handlers. initFData sets up the list and its load-more listener,
 * then asks for the first page. getRateList needs an "appkey" stored in SYMmkvUtil; when none is
 * stored, getAccountInfro fetches one from AppKeyLoader, saves it and calls getRateList again. The
 * page number `from` is shared by load-more, which raises it, and by the request, which lowers it
 * again when a later page fails, while launch1 keeps the request job so onDestroy can cancel it.
 */
package com.jp.camera.shinecolor.ui.home

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jp.camera.shinecolor.R
import com.jp.camera.shinecolor.adapter.YTHomeGamesAdapter
import com.jp.camera.shinecolor.dialog.SYPermissionsTipDialog
import com.jp.camera.shinecolor.dialog.SYUseSpecialEffectDialog
import com.jp.camera.shinecolor.dialog.WnUseSpecialEffectDialog
import com.jp.camera.shinecolor.model.BrainsBean
import com.jp.camera.shinecolor.net.RetrofitClientSY
import com.jp.camera.shinecolor.ui.base.SYBaseFragment
import com.jp.camera.shinecolor.ui.camera.SYHomeCameraActivity
import com.jp.camera.shinecolor.ui.huoshan.camera.SYSelectPictureBaseVMActivity
import com.jp.camera.shinecolor.ui.huoshan.page.FunctionalDisplayActivity
import com.jp.camera.shinecolor.ui.mine.SYSettingActivity
import com.jp.camera.shinecolor.util.SYMmkvUtil
import com.jp.camera.shinecolor.util.SYPermissionUtil
import com.jp.camera.shinecolor.util.SYRxUtils
import com.jp.camera.shinecolor.util.SYStatusBarUtil
import com.jp.camera.shinecolor.util.SYToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.appkey.sdk.AppKeyLoader
import com.appkey.sdk.AppKeyCallback
import com.app.core.util.permission.PermissionHelper

class SYHomeFragment : SYBaseFragment() {
    /**
     * Set in initFData; until then it is null and every `homeGamesAdapter?.` call in getRateList
     * does nothing.
     */
    var homeGamesAdapter: YTHomeGamesAdapter?=null
    /**
     * Each getRateList call that passes the key check stores its new coroutine here, and onDestroy
     * cancels whatever job is held.
     */
    var launch1: Job? = null

    var useSpecialEffectDialog: WnUseSpecialEffectDialog? = null
    val handler = Handler()


    override fun setLayoutResId(): Int = R.layout.sy_fragment_home
    var pos = 1



    var wmPermissionsDialog: SYPermissionsTipDialog? = null
    var wmUseSpecialEffectDialog: SYUseSpecialEffectDialog? = null

    /**
     * Codes 10 to 15 each open SYSelectPictureBaseVMActivity. 10 sends no extra, and 11 to 15 send
     * the code itself as "type", so 13 gives type=13. Any other code starts nothing.
     */
    private fun toEditType(type: Int) {
        when (type) {

            10 -> {
                startActivity(
                    Intent(
                        requireActivity(),
                        SYSelectPictureBaseVMActivity::class.java
                    )
                )
            }
            11 -> {
                startActivity(
                    Intent(
                        requireActivity(),
                        SYSelectPictureBaseVMActivity::class.java
                    ).putExtra("type", 11)
                )

            }
            12 -> {
                startActivity(
                    Intent(
                        requireActivity(),
                        SYSelectPictureBaseVMActivity::class.java
                    ).putExtra("type", 12)
                )

            }
            13 -> {
                startActivity(
                    Intent(
                        requireActivity(),
                        SYSelectPictureBaseVMActivity::class.java
                    ).putExtra("type", 13)
                )
            }

            14 -> {
                startActivity(
                    Intent(
                        requireActivity(),
                        SYSelectPictureBaseVMActivity::class.java
                    ).putExtra("type", 14)
                )

            }
            15 -> {
                startActivity(
                    Intent(
                        requireActivity(),
                        SYSelectPictureBaseVMActivity::class.java
                    ).putExtra("type", 15)
                )
            }

        }

    }

    /**
     * The first time this runs, a flag is saved and the system prompt is shown through
     * RxPermissions.requestEach. The prompt reports each permission in ss separately: a granted
     * one calls toEditType(type), and a denied one shows the settings dialog. Later calls skip the
     * prompt and check both permissions at once with SYPermissionUtil.isGran.
     */
    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission(type: Int) {
        // The flag is saved before the prompt. Even if the user dismisses the prompt, later calls
        // take the else branch and never ask the system again.
        if (!SYMmkvUtil.getBoolean("isHomeFragmentReqPer")) {
            SYMmkvUtil.set("isHomeFragmentReqPer", true)
            RxPermissions(this).requestEach(*ss).subscribe { p ->
                if (p.granted) {
                    toEditType(type)
                } else if (p.shouldShowRequestPermissionRationale) {
                    showPermissionDialog()
                } else {
                    showPermissionDialog()
                }
            }
        } else {
            if (SYPermissionUtil.isGran(ss, requireActivity())) {
                toEditType(type)
            } else {
                showPermissionDialog()
            }
        }
    }

    /**
     * The two storage permissions that both branches of checkAndRequestPermission request or
     * check.
     */
    val ss = arrayOf(
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.READ_EXTERNAL_STORAGE",
    )

    /**
     * Each call creates a new dialog with the argument 2 and replaces the field with it.
     * Confirming calls SYPermissionUtil.GoToSetting, which leaves the grant to the user outside
     * the app.
     */
    private fun showPermissionDialog() {
        wmPermissionsDialog =
            SYPermissionsTipDialog(requireActivity(), 2)
        wmPermissionsDialog!!.setOnSelectButtonListener(object : SYPermissionsTipDialog.OnSelectQuitListener {
            override fun sure() {
                SYPermissionUtil.GoToSetting(requireActivity())
            }


        })
        wmPermissionsDialog!!.show()

    }



    /**
     * Every tile in initFView that does not open the camera comes through here. toNext puts the
     * code into the "type" extra of FunctionalDisplayActivity, so the tile for code 11 opens it
     * with type=11.
     */
    private fun toFunctionalDisplayActivity(from: Int) {
        toNext(from,false )
    }

    private fun toNext(from: Int,enableVideo :Boolean) {
        startActivity(
            Intent(
                requireActivity(),
                FunctionalDisplayActivity::class.java
            ).putExtra("type", from)
        )
    }




    /**
     * Every lookup uses view!!, so this must run after the fragment's view exists. Two controls,
     * the text and the image, both open SYHomeCameraActivity. The settings icon first logs a
     * "setting" event through MobclickAgent. Four tiles pass the codes 1, 10, 11 and 12.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun initFView()                   {

        // Padding is added to the top background layout so its content clears the status bar.
        SYStatusBarUtil.setPaddingSmart(requireActivity(), view!!.findViewById<RelativeLayout>(R.id.home_camera_ll_bg))

        SYRxUtils.doubleClick(view!!.findViewById<ImageView>(R.id.home_camera_image_mine), object : SYRxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(requireActivity(), "setting")
                startActivity(Intent(requireActivity(), SYSettingActivity::class.java))
            }
        })
        SYRxUtils.doubleClick(view!!.findViewById<TextView>(R.id.tv_take_photo), object : SYRxUtils.OnEvent {
            override fun onEventClick() {
                startActivity(
                    Intent(
                        requireActivity(),
                        SYHomeCameraActivity::class.java
                    )
                )
            }
        })


        SYRxUtils.doubleClick(view!!.findViewById<RelativeLayout>(R.id.home_camera_image_rxmh), object : SYRxUtils.OnEvent {
            override fun onEventClick() {
                toFunctionalDisplayActivity(1)
            }
        })




        SYRxUtils.doubleClick(view!!.findViewById<RelativeLayout>(R.id.ll_txzq), object : SYRxUtils.OnEvent {   //头像追求
            override fun onEventClick() {
                toFunctionalDisplayActivity(10)
            }
        })

        SYRxUtils.doubleClick(view!!.findViewById<RelativeLayout>(R.id.rl_home_fgzh), object : SYRxUtils.OnEvent {      //风格转化
            override fun onEventClick() {
                toFunctionalDisplayActivity(11)
            }
        })

        SYRxUtils.doubleClick(view!!.findViewById<RelativeLayout>(R.id.home_btn_rxtx), object : SYRxUtils.OnEvent {
            override fun onEventClick() {
                toFunctionalDisplayActivity(12)
            }
        })
        SYRxUtils.doubleClick(view!!.findViewById<ImageView>(R.id.iv_take_photo), object : SYRxUtils.OnEvent {
            override fun onEventClick() {
                startActivity(
                    Intent(
                        requireActivity(),
                        SYHomeCameraActivity::class.java
                    )
                )
            }
        })





    }

    /**
     * The callback saves the returned value as "appkey" and then calls getRateList. That call now
     * finds a non-empty key and goes on to the request. If the callback is never invoked, no page
     * is ever requested.
     */
    private fun getAccountInfro() {

        AppKeyLoader.fetch(
            "YOUR_APP_ID", false, "YOUR_ACCOUNT_ID", object : AppKeyCallback {
                override fun jishuInfro(key_secret: String) {

                    SYMmkvUtil.set("appkey", key_secret)
                    getRateList()

                }

            }
        )

    }



    /**
     * The page number sent as "pagenum". It starts at 1, onLoadMore raises it before a request,
     * and a failed or non-"ok" later page lowers it again.
     */
    var from = 1

    /**
     * Page 1 replaces this list with the server's list, and later pages are appended to it.
     */
    var dataList: MutableList<BrainsBean>? = mutableListOf()

    private fun getRateList() {

        val appkey = SYMmkvUtil.getString("appkey")
        // Null and empty keys both go to getAccountInfro. The return stops a request from being
        // sent without a key.
        if (appkey == null || appkey.length <= 0) {
            getAccountInfro()
            return
        }
        // The coroutine runs on the Main dispatcher, so the view calls below happen on the UI
        // thread.
        launch1 = CoroutineScope(Dispatchers.Main).launch {
            try {
                val map = HashMap<String, Any?>()
                map["appkey"] = appkey
                map["pagenum"] = from
                // The page size of 5 is the limit checked below to decide whether more pages
                // exist.
                map["pagesize"] = 5
                val rates = RetrofitClientSY(4).getService()
                    .getGamesList(map)

                // The indicator that stops depends on the page. Page 1 came from the initial load
                // and ends the refresh; any later page ends the load-more spinner.
                if (from == 1) {
                    view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                } else {
                    view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                }

                if (rates.msg == "ok") {
                    // This assumes that a response with msg "ok" always carries a non-null list; a
                    // null list throws here and is handled by the catch block.
                    val list: List<BrainsBean> = rates.result.list!!
                    // A page shorter than the page size counts as the last one. For example, 3
                    // items turn load-more off, and 5 items leave it on for another page.
                    if (list.size < 5) {
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(
                            false
                        )
                    } else {
                        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(
                            true
                        )
                    }


                    // Page 1 hands the adapter a new list with setNewInstance. A later page is
                    // appended to dataList and the whole list goes to setList, so a second full
                    // page shows 10 rows.
                    if (from == 1) {
                        dataList = rates.result.list

                        homeGamesAdapter?.setNewInstance(dataList)
                    } else {
                        dataList?.addAll(list)

                        homeGamesAdapter?.setList(dataList)

                    }
                    // The listener is set again after every successful page. Only taps on root1
                    // act, and only after PermissionHelper.runWithPermission lets them through.
                    homeGamesAdapter?.setOnItemChildClickListener { adapter, view, position ->
                        if(view.id == R.id.root1){
                            PermissionHelper.runWithPermission(requireActivity()) {
                                     homeGamesAdapter?.addClick(position)
                            }
                        }

                    }
                } else if (from > 1) {
                    from--
                }

            } catch (e: Exception) {
                // Failures stop the same indicator as success does, and a failed later page is
                // asked for again by the next load-more. The view is gone if the fragment was
                // destroyed, which cancels this job. Only host lookup, timeout and TLS handshake
                // errors show the network toast; other errors are silent.
                if (from == 1) {
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
                } else {
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                    from--
                }
                if (e is UnknownHostException || e is TimeoutException || e is SSLHandshakeException) {
                    SYToastUtils.showShort("请检查网络是否连接!")
                }
            }
        }
    }


    override fun initFData() {

        // The list cannot scroll vertically on its own, and paging happens only through the
        // refresh layout's load-more.
        view!!.findViewById<RecyclerView>(R.id.rcv_games).layoutManager =
            object : LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }

            }
        homeGamesAdapter = YTHomeGamesAdapter()
        view!!.findViewById<RecyclerView>(R.id.rcv_games).adapter = homeGamesAdapter

        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
            }

            // The page number is raised before the request, and getRateList lowers it again if
            // that page fails.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                from++
                getRateList()
            }

        })
        // The first page is requested with `from` still at 1. If no key is stored yet, this call
        // goes through getAccountInfro first.
        getRateList()

    }


    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback and message, so nothing posted here runs
        // after destroy. A pending page request is cancelled too.
        handler.removeCallbacksAndMessages(null)
        launch1?.cancel()
    }

    override fun onResume() {
        super.onResume()

    }

}
