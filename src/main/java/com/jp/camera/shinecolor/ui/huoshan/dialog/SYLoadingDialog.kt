/*
 * A non-cancelable dialog showing only a spinner, so the caller has to dismiss it.
 */
package com.jp.camera.shinecolor.ui.huoshan.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ProgressBar

class SYLoadingDialog(context: Context) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setContentView(ProgressBar(context))
    }
}
