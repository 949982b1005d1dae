/*
 * Thin wrapper over one private preferences file. The setters write asynchronously with apply, and
 * the getters return 0, false or null for missing keys.
 */
package com.jp.camera.shinecolor.util

import android.content.Context
import com.jp.camera.shinecolor.SYApplication

/** Key-value store that outlives the process. */
object SYMmkvUtil {
    /**
     * A getter, so every access fetches the preferences again, and it needs SYApplication.app to
     * be set.
     */
    private val prefs get() = SYApplication.app.getSharedPreferences("sy_mmkv", Context.MODE_PRIVATE)

    fun set(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun set(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    fun set(key: String, value: String) = prefs.edit().putString(key, value).apply()

    fun getLong(key: String): Long = prefs.getLong(key, 0L)

    fun getBoolean(key: String): Boolean = prefs.getBoolean(key, false)

    fun getString(key: String): String? = prefs.getString(key, null)
}
