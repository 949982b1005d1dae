/*
 * Turns the activity into a no-argument callback that calls refreshMark each time it is invoked.
 */
package com.jp.camera.shinecolor.ui.camera

class SYHomeCameraActivityToShuiyinOnSelectMode(private val activity: SYHomeCameraActivity) :
    Function0<Unit> {
    override fun invoke() {
        activity.refreshMark()
    }
}
