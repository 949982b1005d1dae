/*
 * A dialog that shows one fixed explanation chosen by its type. Its confirm button closes it and
 * then notifies an optional listener.
 */
package com.jp.camera.shinecolor.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import com.jp.camera.shinecolor.R

/** Tells why a permission is needed; type 1 is the camera, any other type storage. */
class SYPermissionsTipDialog(activity: Activity, private val type: Int) : Dialog(activity) {
    /**
     * Null until setOnSelectButtonListener runs. A later call replaces the earlier listener.
     */
    private var listener: OnSelectQuitListener? = null

    interface OnSelectQuitListener {
        fun sure()
    }

    fun setOnSelectButtonListener(listener: OnSelectQuitListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sy_dialog_permissions_tip)
        findViewById<TextView>(R.id.tv_permission_tip).text =
            if (type == 1) "拍照需要相机权限，请允许使用相机" else "读取和保存图片需要存储权限，请允许访问存储"
        // The dialog is dismissed before sure() runs. With no listener set, the button only closes
        // it.
        findViewById<TextView>(R.id.tv_permission_sure).setOnClickListener {
            dismiss()
            listener?.sure()
        }
    }
}
