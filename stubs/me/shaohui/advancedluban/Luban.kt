// Replacement for Luban (me.shaohui.advancedluban), which no registry serves: writes a smaller
// JPEG copy of a picture in the cache folder.
package me.shaohui.advancedluban

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileOutputStream

interface OnCompressListener {
    fun onStart()

    fun onSuccess(result: File?)

    fun onError(error: Throwable)
}

class Luban private constructor(private val context: Context, private val file: File?) {
    private var gear = 3

    /** Higher gears compress harder: the JPEG quality is 100 less 10 a gear. */
    fun putGear(gear: Int) {
        this.gear = gear
    }

    fun launch(listener: OnCompressListener) {
        listener.onStart()
        val main = Handler(Looper.getMainLooper())
        Thread {
            try {
                val bitmap = BitmapFactory.decodeFile(file!!.absolutePath, BitmapFactory.Options().apply { inSampleSize = 2 })
                    ?: throw IllegalArgumentException("not a picture: $file")
                val out = File(context.cacheDir, "luban_${System.nanoTime()}.jpg")
                FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100 - 10 * gear, it) }
                main.post { listener.onSuccess(out) }
            } catch (e: Exception) {
                main.post { listener.onError(e) }
            }
        }.start()
    }

    companion object {
        fun compress(context: Context, file: File?) = Luban(context, file)
    }
}
