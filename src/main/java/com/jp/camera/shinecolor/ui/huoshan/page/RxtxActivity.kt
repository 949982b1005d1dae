/*
 * Shows a picture whose path comes from the intent and lets the user switch between the original
 * (imageType 0) and seven generated styles (1 to 7), then save the one on screen. Each generated
 * style is produced once by compressing the file, Base64-encoding it and passing it to
 * SYHSUtils().loadHS. The result is cached in bitmap1 to bitmap7 and reused on later taps.
 * imageType is the shared state: every tap sets it first, and toCreateComicImage, loadRxml,
 * loadFinish and toPictureComposition all read it rather than taking a parameter.
 */
package com.jp.camera.shinecolor.ui.huoshan.page

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.jp.camera.shinecolor.R
import com.jp.camera.shinecolor.ui.base.SYBaseActivity
import com.jp.camera.shinecolor.ui.huoshan.SYHSCallBack
import com.jp.camera.shinecolor.ui.huoshan.SYHSUtils
import com.jp.camera.shinecolor.ui.huoshan.dialog.SYLoadingDialog
import com.jp.camera.shinecolor.ui.huoshan.dialog.SYRXMHFailDialog
import com.jp.camera.shinecolor.util.SYBase64Util
import com.jp.camera.shinecolor.util.SYFileUtils
import com.jp.camera.shinecolor.util.SYRxUtils
import com.jp.camera.shinecolor.util.SYSharedPreUtils
import com.jp.camera.shinecolor.util.SYStatusBarUtil
import com.jp.camera.shinecolor.util.SYToastUtils

import java.io.File

import me.shaohui.advancedluban.Luban
import me.shaohui.advancedluban.OnCompressListener

/**
 * 人像图片
 */
class RxtxActivity : SYBaseActivity() {
    /**
     * Path string from the "imageUri" extra. It is the Glide model for both image views, the file
     * read as raw bytes when saving the original, and the file handed to Luban for compression.
     */
    private var imageUris: String? = null
    /**
     * Selected style: 0 is the original, 1 to 7 are generated styles. Each tile handler sets it
     * before calling toCreateComicImage.
     */
    private var imageType: Int = 0

    /**
     * Taken from the "type" extra, defaulting to 1, and passed unchanged as the first argument of
     * loadHS.
     */
    private var homeDisplayType: Int = 1

    /**
     * Cached result for style 1; bitmap2 to bitmap7 do the same for styles 2 to 7. Null means not
     * generated yet, so a tap starts loadRxml; non-null is shown directly and is what savePicture
     * writes.
     */
    var bitmap1: Bitmap? = null
    var bitmap2: Bitmap? = null
    var bitmap3: Bitmap? = null
    var bitmap4: Bitmap? = null
    var bitmap5: Bitmap? = null
    var bitmap6: Bitmap? = null
    var bitmap7: Bitmap? = null

    /**
     * Created on the first loading() call and reused for every later request.
     */
    private var yjLoadingDialog: SYLoadingDialog? = null

    /**
     * Makes visible only the marker whose index equals imageType and hides the other seven; a
     * value outside 0 to 7 hides all eight.
     */
    private fun initSelect() {
        findViewById<View>(R.id.view_select_0).visibility = if (imageType == 0) View.VISIBLE else View.GONE
        findViewById<View>(R.id.view_select_1).visibility = if (imageType == 1) View.VISIBLE else View.GONE
        findViewById<View>(R.id.view_select_2).visibility = if (imageType == 2) View.VISIBLE else View.GONE
        findViewById<View>(R.id.view_select_3).visibility = if (imageType == 3) View.VISIBLE else View.GONE
        findViewById<View>(R.id.view_select_4).visibility = if (imageType == 4) View.VISIBLE else View.GONE
        findViewById<View>(R.id.view_select_5).visibility = if (imageType == 5) View.VISIBLE else View.GONE
        findViewById<View>(R.id.view_select_6).visibility = if (imageType == 6) View.VISIBLE else View.GONE
        findViewById<View>(R.id.view_select_7).visibility = if (imageType == 7) View.VISIBLE else View.GONE
    }


    override fun initD() {

    }

    /**
     * Extras are read before the Glide calls because both image views load imageUris.
     */
    override fun initV(savedInstanceState: Bundle?) {

        val rl_picture_bbfx = findViewById<RelativeLayout>(R.id.rl_picture_bbfx_all)
        SYStatusBarUtil.setPaddingSmart(this, rl_picture_bbfx)

        if (intent != null) {
            homeDisplayType = intent.getIntExtra("type", 1)
            imageUris = intent.getStringExtra("imageUri")
        }

        // The large preview starts on the original, while the yuantu thumbnail keeps the original
        // and shows a placeholder until it loads.
        Glide.with(this)
            .load(imageUris)
            .into(findViewById<ImageView>(R.id.iv_picture_rxtx_picture))

        Glide.with(this)
            .load(imageUris)
            .placeholder(R.mipmap.sy_rxtx_placeholder)
            .into(findViewById<ImageView>(R.id.iv_picture_rxtx_yuantu))

        // Starts on style 0 so marker 0 is the one shown.
        imageType = 0
        initSelect()

//      保存图片
        SYRxUtils.doubleClick(
            findViewById<TextView>(R.id.tv_picture_bbfx_save),
            object : SYRxUtils.OnEvent {
                // Saves whichever style imageType points to at the moment of the tap.
                override fun onEventClick() {
                    toPictureComposition()
                }
            })

//      关闭
        findViewById<ImageView>(R.id.iv_picture_bbfx_close).setOnClickListener { v -> finish() }

//      原图
        SYRxUtils.doubleClick(
            findViewById<RelativeLayout>(R.id.rl_picture_rxtx_yuantu),
            object : SYRxUtils.OnEvent {
                // Every tile handler follows this pattern: assign imageType first, because
                // toCreateComicImage and the generation path read the field.
                override fun onEventClick() {
                    imageType = 0
                    toCreateComicImage()
                }
            })

//      皮克斯
        SYRxUtils.doubleClick(
            findViewById<RelativeLayout>(R.id.rl_picture_rxtx_prs),
            object : SYRxUtils.OnEvent {
                override fun onEventClick() {
                    imageType = 1
                    toCreateComicImage()
                }
            })

//      三d卡通
        SYRxUtils.doubleClick(
            findViewById<RelativeLayout>(R.id.rl_picture_rxtx_3dkt),
            object : SYRxUtils.OnEvent {
                override fun onEventClick() {
                    imageType = 2
                    toCreateComicImage()
                }
            })

//      天使
        SYRxUtils.doubleClick(
            findViewById<RelativeLayout>(R.id.rl_picture_rxtx_tianshi),
            object : SYRxUtils.OnEvent {
                override fun onEventClick() {
                    imageType = 3
                    toCreateComicImage()
                }
            })

//      恶魔
        SYRxUtils.doubleClick(
            findViewById<RelativeLayout>(R.id.rl_picture_rxtx_emo),
            object : SYRxUtils.OnEvent {
                override fun onEventClick() {
                    imageType = 4
                    toCreateComicImage()
                }
            })

//      盲盒风
        SYRxUtils.doubleClick(
            findViewById<RelativeLayout>(R.id.rl_picture_rxtx_mmf),
            object : SYRxUtils.OnEvent {
                override fun onEventClick() {
                    imageType = 5
                    toCreateComicImage()
                }
            })

//      波普风
        SYRxUtils.doubleClick(
            findViewById<RelativeLayout>(R.id.rl_picture_rxtx_bpf),
            object : SYRxUtils.OnEvent {
                override fun onEventClick() {
                    imageType = 6
                    toCreateComicImage()
                }
            })

//      浮世绘
        SYRxUtils.doubleClick(
            findViewById<RelativeLayout>(R.id.rl_picture_rxtx_fsh),
            object : SYRxUtils.OnEvent {
                override fun onEventClick() {
                    imageType = 7
                    toCreateComicImage()
                }
            })
    }

    /**
     * Style 0 reloads the original. Styles 1 to 7 show the cached bitmap, or call loadRxml when
     * none is cached. Example: the first tap on 天使 sets imageType 3, finds bitmap3 null and
     * requests it; a later tap finds bitmap3 set and makes no request.
     */
    private fun toCreateComicImage() {
        // Runs before the when so the selection marker already matches the new imageType.
        resetui()
        when (imageType) {
            0 -> {
                Glide.with(this)
                    .load(imageUris)
                    .into(findViewById<ImageView>(R.id.iv_picture_rxtx_picture))
            }

            1 -> {
                if (bitmap1 == null) {
                    loadRxml()
                } else {
                    Glide.with(this)
                        .load(bitmap1)
                        .into(findViewById<ImageView>(R.id.iv_picture_rxtx_picture))
                }
            }

            2 -> {
                if (bitmap2 == null) {
                    loadRxml()
                } else {
                    Glide.with(this)
                        .load(bitmap2)
                        .into(findViewById<ImageView>(R.id.iv_picture_rxtx_picture))
                }
            }

            3 -> {
                if (bitmap3 == null) {
                    loadRxml()
                } else {
                    Glide.with(this)
                        .load(bitmap3)
                        .into(findViewById<ImageView>(R.id.iv_picture_rxtx_picture))
                }
            }

            4 -> {
                if (bitmap4 == null) {
                    loadRxml()
                } else {
                    Glide.with(this)
                        .load(bitmap4)
                        .into(findViewById<ImageView>(R.id.iv_picture_rxtx_picture))
                }
            }

            5 -> {
                if (bitmap5 == null) {
                    loadRxml()
                } else {
                    Glide.with(this)
                        .load(bitmap5)
                        .into(findViewById<ImageView>(R.id.iv_picture_rxtx_picture))
                }
            }

            6 -> {
                if (bitmap6 == null) {
                    loadRxml()
                } else {
                    Glide.with(this)
                        .load(bitmap6)
                        .into(findViewById<ImageView>(R.id.iv_picture_rxtx_picture))
                }
            }

            7 -> {
                if (bitmap7 == null) {
                    loadRxml()
                } else {
                    Glide.with(this)
                        .load(bitmap7)
                        .into(findViewById<ImageView>(R.id.iv_picture_rxtx_picture))
                }
            }
        }
    }

    private fun toPictureComposition() {

        when (imageType) {
            // The original is read from imageUris as bytes, decoded to a bitmap and written
            // through saveBitmap. The media scan is then requested, and the activity closes
            // without adding anything to the templates list.
            0 -> {
                val path = SYFileUtils.saveBitmap(
                    SYFileUtils.bytes2Bitmap(
                        SYFileUtils.readFileByBytes(
                            imageUris
                        )
                    ), this
                )

                sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(
                            "file://$path"
                        )
                    )
                )

                SYToastUtils.showLong("保存完成")
                finish()
            }

            // Styles 1 to 7 pass their cached bitmap; savePicture handles the null case when that
            // style has not been generated successfully.
            1 -> {
                savePicture(bitmap1)
            }

            2 -> {
                savePicture(bitmap2)
            }

            3 -> {
                savePicture(bitmap3)
            }

            4 -> {
                savePicture(bitmap4)
            }

            5 -> {
                savePicture(bitmap5)
            }

            6 -> {
                savePicture(bitmap6)
            }

            7 -> {
                savePicture(bitmap7)
            }
        }
    }

    /**
     * Maps imageType to a style key, compresses the source file and Base64-encodes the compressed
     * bytes. It then calls loadHS with that key. Each callback switches to runOnUiThread before
     * touching dialogs or views.
     */
    public fun loadRxml() {
        // The loading dialog is shown before the key check, so the early return below must close
        // it, which unLoading(false) does.
        loading()
        var type: String = ""
        when (imageType) {
            1 -> {
                type = "pixar"
            }// 皮克斯

            2 -> {
                type = "3d_cartoon"
            }// 3d 卡通

            3 -> {
                type = "angel"
            }//天使

            4 -> {
                type = "demon"
            } // 恶魔

            5 -> {
                type = "amcartoon"
            }// 盲盒

            6 -> {
                type = "bopu_cartoon"
            }//波普风

            7 -> {
                type = "ukiyoe_cartoon"
            } // 浮世绘
        }

        // Only imageType 1 to 7 yields a key. Any other value closes loading, shows the failure
        // dialog and returns before compression starts.
        if (type == null || type.isEmpty()) {
            unLoading(false)
            return
        }

        // The compressed output, not the file at imageUris itself, is what gets encoded and sent.
        val compressor = Luban.compress(this, SYFileUtils.getFileByPath(imageUris))
        compressor.putGear(4)
        compressor.launch(object : OnCompressListener {
            override fun onSuccess(result: File?) {
                val encode = SYBase64Util.encode(SYFileUtils.readFileByBytes(result?.absolutePath))
                // Arguments in order: homeDisplayType, the Base64 image, two empty strings, -1 and
                // the style key.
                SYHSUtils().loadHS(
                    homeDisplayType,
                    encode, "", "",
                    -1, type,
                    object : SYHSCallBack {
                        override fun error() {
                            runOnUiThread { unLoading(false) }
                        }

                        // On success the loading dialog is dismissed without the failure dialog,
                        // then loadFinish decodes the returned string.
                        override fun finish(str: String) {
                            runOnUiThread {
                                unLoading(true)
                                loadFinish(str)
                            }
                        }
                    })
            }

            // A compression failure closes loading and shows the failure dialog; loadHS is never
            // called.
            override fun onError(error: Throwable) {
                runOnUiThread { unLoading(false) }
            }

            override fun onStart() {

            }
        },
        )
    }

    /**
     * Decodes the string as Base64 into a bitmap, stores it in the slot for imageType and shows
     * it. imageType is read when this callback runs, not when the request started.
     */
    private fun loadFinish(url: String) {
        when (imageType) {
            1 -> {
                bitmap1 = SYFileUtils.bytes2Bitmap(
                    SYBase64Util.decode(url)
                )
                Glide.with(this)
                    .load(bitmap1)
                    .into(findViewById<ImageView>(R.id.iv_picture_rxtx_picture))
            }

            2 -> {
                bitmap2 = SYFileUtils.bytes2Bitmap(
                    SYBase64Util.decode(url)
                )
                Glide.with(this)
                    .load(bitmap2)
                    .into(findViewById<ImageView>(R.id.iv_picture_rxtx_picture))
            }

            3 -> {
                bitmap3 = SYFileUtils.bytes2Bitmap(
                    SYBase64Util.decode(url)
                )
                Glide.with(this)
                    .load(bitmap3)
                    .into(findViewById<ImageView>(R.id.iv_picture_rxtx_picture))
            }

            4 -> {
                bitmap4 = SYFileUtils.bytes2Bitmap(
                    SYBase64Util.decode(url)
                )

                Glide.with(this)
                    .load(bitmap4)
                    .into(findViewById<ImageView>(R.id.iv_picture_rxtx_picture))
            }

            5 -> {
                bitmap5 = SYFileUtils.bytes2Bitmap(
                    SYBase64Util.decode(url)
                )

                Glide.with(this)
                    .load(bitmap5)
                    .into(findViewById<ImageView>(R.id.iv_picture_rxtx_picture))
            }

            6 -> {
                bitmap6 = SYFileUtils.bytes2Bitmap(
                    SYBase64Util.decode(url)
                )

                Glide.with(this)
                    .load(bitmap6)
                    .into(findViewById<ImageView>(R.id.iv_picture_rxtx_picture))
            }

            7 -> {
                bitmap7 = SYFileUtils.bytes2Bitmap(
                    SYBase64Util.decode(url)
                )

                Glide.with(this)
                    .load(bitmap7)
                    .into(findViewById<ImageView>(R.id.iv_picture_rxtx_picture))
            }
        }
    }

    /**
     * Layout inflated by the base activity; it must contain every view id looked up here.
     */
    override fun setLayoutId(): Int {
        return R.layout.sy_activity_rxtx
    }

    /**
     * Creates the dialog once and only re-shows it on later requests.
     */
    private fun loading() {

        if (yjLoadingDialog == null) {
            yjLoadingDialog = SYLoadingDialog(this)
            yjLoadingDialog?.show()
        } else yjLoadingDialog?.show()
    }

    /**
     * With false, the failure dialog opens first, then the loading dialog is dismissed if it is
     * showing. With true, only the dismissal happens. Nothing happens to the loading dialog if
     * loading() never created it.
     */
    private fun unLoading(isSuccess: Boolean) {
        if (!isSuccess) SYRXMHFailDialog(this).show()
        if (yjLoadingDialog != null) {
            if (yjLoadingDialog!!.isShowing) yjLoadingDialog!!.dismiss()
        }
    }


    /**
     * A null bitmap shows the "合成失败" toast and leaves the activity open so the user can retry.
     * Otherwise the bitmap is written, scanned and recorded in templates, and the activity closes.
     */
    private fun savePicture(bitmap: Bitmap? = null) {
        try {
            if (bitmap != null) {
                val path = SYFileUtils.saveBitmap(bitmap, this)

                val localContentValues = ContentValues()
                localContentValues.put(MediaStore.Images.ImageColumns.DATA, path)
                localContentValues.put(
                    MediaStore.Images.ImageColumns.MIME_TYPE,
                    "image/commic"
                )

                sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(
                            "file://$path"
                        )
                    )
                )

                // The templates list is kept newest first. Example: ["a", "b"] becomes [newPath,
                // "a", "b"], and an empty list is replaced by a new list holding only newPath.
                var dataList =
                    SYSharedPreUtils.getInstance().getDataList<String>("templates")
                if (dataList.size > 0) {
                    // path!! throws if saveBitmap returned null; the catch below then shows 保存失败
                    // and the activity stays open.
                    dataList.add(0, path!!)
                } else {
                    dataList = arrayListOf<String>()
                    dataList.add(path!!)
                }

                SYSharedPreUtils.getInstance().setDataList("templates", dataList)
                SYToastUtils.showLong("保存完成")
                finish()
            } else SYToastUtils.showLong("图像合成失败，请重新合成")
        } catch (e: Exception) {
            e.printStackTrace()

            SYToastUtils.showLong("保存失败")
        }
    }

    /**
     * Updates the selection markers for the current imageType, then loads an empty model into the
     * preview before toCreateComicImage sets the new image.
     */
    private fun resetui() {
        initSelect()

        Glide.with(this)
            .load("")
            .into(findViewById<ImageView>(R.id.iv_picture_rxtx_picture))
    }
}
