/*
 * Base64 helpers: null input is treated as empty, and encoded output has no line breaks.
 */
package com.jp.camera.shinecolor.util

import android.util.Base64

object SYBase64Util {
    fun encode(bytes: ByteArray?): String = if (bytes == null) "" else Base64.encodeToString(bytes, Base64.NO_WRAP)

    fun decode(text: String?): ByteArray = Base64.decode(text ?: "", Base64.DEFAULT)
}
