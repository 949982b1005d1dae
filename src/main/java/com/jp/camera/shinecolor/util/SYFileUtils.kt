/*
 * Bitmap and file helpers: saving a bitmap as a JPEG in a per-app folder under the public DCIM
 * directory, decoding bytes to a bitmap, and reading a file's bytes. Each helper returns null for
 * null or empty input.
 */
package com.jp.camera.shinecolor.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import java.io.File
import java.io.FileOutputStream

object SYFileUtils {
    /** Writes the bitmap as a JPEG into the gallery folder and returns its path, or null on failure. */
    fun saveBitmap(bitmap: Bitmap?, context: Context): String? {
        if (bitmap == null) return null
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), context.packageName)
        if (!dir.exists() && !dir.mkdirs()) return null
        // createTempFile adds a unique number between the prefix and the suffix, so repeated saves
        // do not overwrite one another.
        val file = File.createTempFile("SY_", ".jpg", dir)
        // JPEG at quality 95. use closes the stream even if compress throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return file.absolutePath
    }

    fun bytes2Bitmap(bytes: ByteArray?): Bitmap? =
        if (bytes == null || bytes.isEmpty()) null else BitmapFactory.decodeByteArray(bytes, 0, bytes.size)

    /**
     * Returns null for directories and missing files, since isFile is false for both.
     */
    fun readFileByBytes(path: String?): ByteArray? = getFileByPath(path)?.takeIf { it.isFile }?.readBytes()

    fun getFileByPath(path: String?): File? = if (path.isNullOrBlank()) null else File(path)
}
