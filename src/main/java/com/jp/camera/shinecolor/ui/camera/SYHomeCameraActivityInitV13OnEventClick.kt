package com.jp.camera.shinecolor.ui.camera

class SYHomeCameraActivityInitV13OnEventClick(private val activity: SYHomeCameraActivity) :
    Function0<Unit> {
    override fun invoke() {
        activity.toDownload()
    }
}
