package com.jp.camera.shinecolor.ui.camera

import com.jp.camera.shinecolor.dialog.SYPermissionsTipDialog
import com.jp.camera.shinecolor.util.SYPermissionUtil

class SYHomeCameraActivityShowPermissionDialogListener(
    private val option: Int,
    private val activity: SYHomeCameraActivity,
    private val type: Int,
    private val isShowVideo: Boolean
) : SYPermissionsTipDialog.OnSelectQuitListener {
    /**
     * Option 1 re-runs checkAndRequestPermission with the same type and isShowVideo; any other
     * value calls GoToSetting.
     */
    override fun sure() {
        if (option == 1) {
            activity.checkAndRequestPermission(type,isShowVideo)
        } else {
            SYPermissionUtil.GoToSetting(activity)
        }
    }
}
