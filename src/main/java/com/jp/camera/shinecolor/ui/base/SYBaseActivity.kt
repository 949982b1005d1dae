/*
 * Base activity whose onCreate sets the layout from setLayoutId, then calls initV with the saved
 * state, then initD, so initD can use views that initV prepared.
 */
package com.jp.camera.shinecolor.ui.base

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

abstract class SYBaseActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        initV(savedInstanceState)
        initD()
    }

    abstract fun setLayoutId(): Int

    abstract fun initV(savedInstanceState: Bundle?)

    abstract fun initD()
}
