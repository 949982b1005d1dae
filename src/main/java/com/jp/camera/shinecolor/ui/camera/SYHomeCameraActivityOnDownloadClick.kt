package com.jp.camera.shinecolor.ui.camera

class SYHomeCameraActivityOnDownloadClick(private val activity: SYHomeCameraActivity) :
    Function0<Unit> {
    override fun invoke() {
        activity.toDownload()
    }
}
