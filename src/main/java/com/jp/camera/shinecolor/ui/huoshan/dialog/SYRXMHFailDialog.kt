/*
 * A dialog whose only content is a text view built in code, with no layout resource.
 */
package com.jp.camera.shinecolor.ui.huoshan.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView

/** Tells that making the effect failed; a tap closes it. */
class SYRXMHFailDialog(context: Context) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(context).apply {
            text = "特效生成失败，请稍后重试"
            // Raw pixels, 48 on each side.
            setPadding(48, 48, 48, 48)
            setOnClickListener { dismiss() }
        })
    }
}
