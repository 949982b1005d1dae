/*
 * Opens the system picker for one image and copies the chosen image into the app cache under a
 * timestamped name. It then starts RxtxActivity with the file's path and the type from its own
 * intent, which defaults to 1.
 */
package com.jp.camera.shinecolor.ui.huoshan.camera

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.jp.camera.shinecolor.ui.huoshan.page.RxtxActivity
import java.io.File

/** The picture picker: the chosen picture is copied to a local file and opened in the editor. */
class SYSelectPictureBaseVMActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The picker is started only on first creation, so a recreated activity waits for the
        // picker that is already open.
        if (savedInstanceState == null) {
            startActivityForResult(Intent(Intent.ACTION_PICK).setType("image/*"), PICK)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode == PICK && resultCode == RESULT_OK && uri != null) {
            val file = File(cacheDir, "picked_${System.currentTimeMillis()}.jpg")
            // If the resolver returns no stream, nothing is copied and the file does not exist
            // when RxtxActivity opens.
            contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
            startActivity(
                Intent(this, RxtxActivity::class.java)
                    .putExtra("imageUri", file.absolutePath)
                    .putExtra("type", intent.getIntExtra("type", 1))
            )
        }
        // Every result ends this screen, whether the picker was cancelled or the editor was
        // started.
        finish()
    }

    companion object {
        private const val PICK = 1
    }
}
