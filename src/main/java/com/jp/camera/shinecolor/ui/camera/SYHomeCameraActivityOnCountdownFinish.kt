/*
 * Takes photographTimes pictures one after another, waiting a second before each, showing the
 * preview again and passing the shot index to takePictureAndSaveImage.
 */
package com.jp.camera.shinecolor.ui.camera

import android.view.View
import androidx.camera.view.PreviewView
import com.jp.camera.shinecolor.R
import kotlinx.coroutines.delay

suspend fun SYHomeCameraActivity.onCountdownFinish() {
    for (i in 0 until photographTimes) {
        delay(1000)
        findViewById<PreviewView>(R.id.home_camera_previewView).visibility =
            View.VISIBLE
        takePictureAndSaveImage(i)
    }
}
