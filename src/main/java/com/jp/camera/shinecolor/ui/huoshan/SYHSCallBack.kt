package com.jp.camera.shinecolor.ui.huoshan

/** Answers of the effects server; they may come off the main thread. */
interface SYHSCallBack {
    fun error()

    /** [str] is the Base64 of the made picture. */
    fun finish(str: String)
}
