/*
 * Shows an intro screen for one of twelve photo features and then opens the picture-selection
 * screen once storage permissions are held. The integer "type" extra chooses the feature. initV
 * reads it into intentType, fills in the title, message and Lottie animation, and wires the back
 * and "use" buttons. The use button runs checkAndRequestPermission. The first time, that method
 * asks for permissions through RxPermissions; later it only checks them. Success leads to
 * toEditType, which passes intentType on, and denial leads to showPermissionDialog. The lifecycle
 * callbacks pause, replay and cancel the same animation view.
 */
package com.jp.camera.shinecolor.ui.huoshan.page

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.jp.camera.shinecolor.R
import com.jp.camera.shinecolor.dialog.SYPermissionsTipDialog
import com.jp.camera.shinecolor.ui.base.SYBaseActivity
import com.jp.camera.shinecolor.ui.huoshan.camera.SYSelectPictureBaseVMActivity
import com.jp.camera.shinecolor.util.SYMmkvUtil
import com.jp.camera.shinecolor.util.SYPermissionUtil
import com.jp.camera.shinecolor.util.SYRxUtils
import com.jp.camera.shinecolor.util.SYStatusBarUtil

import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * 功能展示
 * @type 1漫画脸 2老照片修复 3智能变美
 */
class FunctionalDisplayActivity:SYBaseActivity(){
    /**
     * Feature code for this screen. initV overwrites it from the intent, and toEditType reads it
     * so the next screen gets the same code, for example 4 for the age-change feature.
     */
    var intentType = 1

    override fun setLayoutId(): Int = R.layout.sy_activity_functional_display

    /**
     * All view setup happens here, while initD stays empty.
     */
    override fun initV(savedInstanceState: Bundle?) {
        val linearLayout:LinearLayout = findViewById(R.id.ll_functional_display_all)
        SYStatusBarUtil.setPaddingSmart(this,linearLayout)


        // The button listeners are also set inside this check, so a null intent would leave both
        // buttons without click handlers.
        if (intent != null) {
            // A missing "type" extra falls back to 1, which selects the cartoon-face content in
            // the branch below.
            intentType = intent.getIntExtra("type", 1)

            // Every branch sets the same three things: the title, the subtitle, and a Lottie
            // animation that reads images from "<folder>/images" and data from
            // "<folder>/data.json" in assets. For example, type 9 loads display_xqkk/data.json. A
            // code outside 1 to 12 matches no branch, so the views keep what the layout gives
            // them. That code is still passed on by toEditType.
            when(intentType){
                1 ->{
                    findViewById<TextView>(R.id.functional_display_title).text = "漫画脸"
                    findViewById<TextView>(R.id.functional_display_message).text = "一键生成专属你的漫画神颜"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).imageAssetsFolder = "display_mhl/images"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).setAnimation("display_mhl/data.json")
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).playAnimation()
                }
                2 -> {
                    findViewById<TextView>(R.id.functional_display_title).text = "老照片修复"
                    findViewById<TextView>(R.id.functional_display_message).text = "无损修复高清画质，还原你记忆中的色彩"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).imageAssetsFolder = "display_lzp/images"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).setAnimation("display_lzp/data.json")
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).playAnimation()
                }
                3 -> {
                    findViewById<TextView>(R.id.functional_display_title).text = "智能变美"
                    findViewById<TextView>(R.id.functional_display_message).text = "智能匹配美颜数值，质感人像一键get"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).imageAssetsFolder = "display_znbm/images"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).setAnimation("display_znbm/data.json")
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).playAnimation()
                }
                4->{
                    findViewById<TextView>(R.id.functional_display_title).text = "人像年龄变换"
                    findViewById<TextView>(R.id.functional_display_message).text = "时光穿梭机，搭乘AI算法遇见不同时期的你"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).imageAssetsFolder = "display_nlbh/images"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).setAnimation("display_nlbh/data.json")
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).playAnimation()
                }
                5 -> {
                    findViewById<TextView>(R.id.functional_display_title).text = "活照片"
                    findViewById<TextView>(R.id.functional_display_message).text = "智能图片插帧功能，让你的图片“动”起来"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).imageAssetsFolder = "display_hzp/images"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).setAnimation("display_hzp/data.json")
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).playAnimation()
                }
                6 -> {
                    findViewById<TextView>(R.id.functional_display_title).text = "人像抠图"
                    findViewById<TextView>(R.id.functional_display_message).text = "智能抠图，发丝级细节处理"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).imageAssetsFolder = "display_rxkt/images"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).setAnimation("display_rxkt/data.json")
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).playAnimation()
                }
                7 -> {
                    findViewById<TextView>(R.id.functional_display_title).text = "人像融合"
                    findViewById<TextView>(R.id.functional_display_message).text = "趣味玩法 秒变人脸"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).imageAssetsFolder = "display_rxrh/images"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).setAnimation("display_rxrh/data.json")
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).playAnimation()
                }
                8 -> {
                    findViewById<TextView>(R.id.functional_display_title).text = "百变发型"
                    findViewById<TextView>(R.id.functional_display_message).text = "百变造型，超多发型随心换！"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).imageAssetsFolder = "display_bbfx/images"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).setAnimation("display_bbfx/data.json")
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).playAnimation()
                }
                9 -> {
                    findViewById<TextView>(R.id.functional_display_title).text = "希区柯克"
                    findViewById<TextView>(R.id.functional_display_message).text = "电影级希区柯克变焦镜头 一键演绎科幻大片"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).imageAssetsFolder = "display_xqkk/images"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).setAnimation("display_xqkk/data.json")
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).playAnimation()
                }
                10 -> {
                    findViewById<TextView>(R.id.functional_display_title).text = "图片增强"
                    findViewById<TextView>(R.id.functional_display_message).text = "提升图片质量，打造大片质感"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).imageAssetsFolder = "display_txzq/images"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).setAnimation("display_txzq/data.json")
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).playAnimation()
                }
                11 -> {
                    findViewById<TextView>(R.id.functional_display_title).text = "风格转换"
                    findViewById<TextView>(R.id.functional_display_message).text = "转换图片风格，打造艺术效果"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).imageAssetsFolder = "display_fgzh/images"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).setAnimation("display_fgzh/data.json")
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).playAnimation()
                }
                12 -> {
                    findViewById<TextView>(R.id.functional_display_title).text = "人像特效"
                    findViewById<TextView>(R.id.functional_display_message).text = "多种风格特效，自拍更吸睛"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).imageAssetsFolder = "display_rxtx/images"
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).setAnimation("display_rxtx/data.json")
                    findViewById<LottieAnimationView>(R.id.lottie_functional_display).playAnimation()
                }
            }

            // The back arrow only closes this screen, so no permission request or navigation
            // happens.
            val imageView  = findViewById<ImageView>(R.id.functional_display_back)
            SYRxUtils.doubleClick(imageView
            ) { finish() }
            // The "use now" button starts the permission flow. It leads to the next screen only
            // through toEditType.
            val textView = findViewById<TextView>(R.id.tv_functional_display_immediate_use)

            SYRxUtils.doubleClick(textView
            ) {
                //进入编辑页面
                //先判断权限是否拥有
                checkAndRequestPermission()
            }
        }
    }

    /**
     * Nothing is loaded here because the screen's content comes entirely from the intent extra
     * read in initV.
     */
    override fun initD() {

    }
    /**
     * The two storage permissions are handled as one set, requested together by RxPermissions and
     * checked together by SYPermissionUtil.isGran.
     */
    val ss = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * Holds the most recently built dialog. Each call to showPermissionDialog replaces it with a
     * new instance.
     */
    var wmPermissionsDialog: SYPermissionsTipDialog? = null


    /**
     * The warning is suppressed because the subscription returned by subscribe is not stored or
     * disposed.
     */
    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
        // The flag is stored before the request starts, so only the first call ever reaches the
        // system prompt. Every later call takes the else branch and just checks the current grant
        // state.
        if (!SYMmkvUtil.getBoolean("isHomeFragmentReqPer")) {
            // 第一次打开App的时候会请求权限
            SYMmkvUtil.set("isHomeFragmentReqPer", true)
            // requestEach emits one Permission result for each requested permission, so the lambda
            // runs once for each of the two entries in ss. Both denial branches show the same
            // dialog, whether or not the system would allow asking again.
            RxPermissions(this)
                .requestEach(*ss)
                .subscribe { granted: Permission ->
                    if (granted.granted) {
                        toEditType()
                    } else if (granted.shouldShowRequestPermissionRationale) {
                        showPermissionDialog()
                    } else {
                        showPermissionDialog()
                    }
                }
        } else {
            // When both permissions are already granted, the user goes straight to the next
            // screen. Otherwise only the settings dialog is offered, because the system prompt is
            // not requested again on this path.
            if (SYPermissionUtil.isGran(ss, this)) {
                toEditType()
            } else {
                showPermissionDialog()
            }
        }
    }

    /**
     * 权限提示弹窗
     */
    private fun showPermissionDialog() {
        // The dialog is built with this activity as context, so it is tied to this screen's
        // window.
        wmPermissionsDialog =
            SYPermissionsTipDialog(
                this,
                2
            )
        // Only the confirm action is handled; it opens the system settings through GoToSetting.
        // Coming back from settings triggers onResume, but the permission check does not run again
        // until the button is pressed.
        wmPermissionsDialog!!.setOnSelectButtonListener(object : SYPermissionsTipDialog.OnSelectQuitListener {
            override fun sure() {
                SYPermissionUtil.GoToSetting(
                    this@FunctionalDisplayActivity
                )
            }
        })
        // The !! is safe at this point because the field was assigned just above on the same
        // thread.
        wmPermissionsDialog!!.show()
    }

    /**
     * 路由到不同的编辑页面
     */
    private fun toEditType() {
        // The selection screen receives the feature code and isCameraToGallery set to false.
        val intent = Intent(this, SYSelectPictureBaseVMActivity::class.java)
        intent.putExtra("type",intentType)
        intent.putExtra("isCameraToGallery",false)
        startActivity(intent)
        // This screen is closed after the new activity starts, so pressing back on the selection
        // screen does not return to this intro.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // cancelAnimation stops playback for good here. In contrast, onPause only pauses it so
        // that onResume can continue.
        findViewById<LottieAnimationView>(R.id.lottie_functional_display).cancelAnimation()
    }

    override fun onPause() {
        super.onPause()
        // Pausing here and playing again in onResume keeps the animation from running while the
        // screen is in the background or under the system permission prompt.
        findViewById<LottieAnimationView>(R.id.lottie_functional_display).pauseAnimation()

    }

    override fun onResume() {
        super.onResume()
        // Runs after every pause, for example on returning from the permission prompt or from
        // system settings. On the first start it plays the animation that initV set up.
        findViewById<LottieAnimationView>(R.id.lottie_functional_display).playAnimation()
    }


}
