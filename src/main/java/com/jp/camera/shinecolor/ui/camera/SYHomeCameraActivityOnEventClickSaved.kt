/*
 * Clears the image cache, shows a saved-to-album toast, waits half a second, then calls
 * initContinuousModelView.
 */
package com.jp.camera.shinecolor.ui.camera

import com.jp.camera.shinecolor.util.SYToastUtils
import kotlinx.coroutines.delay

suspend fun SYHomeCameraActivity.onEventClickSaved() {
    cleanImageCache()
    SYToastUtils.showShort("已保存到相册")
    delay(500)
    initContinuousModelView()
}
