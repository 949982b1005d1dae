/*
 * Sealed outcome type: Success holds a value, Error an exception.
 */
package com.jp.camera.shinecolor.model

sealed class SYCommonResultData<out T> {
    class Success<out T>(val data: T) : SYCommonResultData<T>()

    class Error(val exception: Exception) : SYCommonResultData<Nothing>()
}
