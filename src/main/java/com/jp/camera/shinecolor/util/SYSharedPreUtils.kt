/*
 * Stores lists as JSON strings in a private preferences file and reads them back with Gson.
 */
package com.jp.camera.shinecolor.util

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jp.camera.shinecolor.SYApplication

/** Lists kept across launches, as JSON in shared preferences. */
class SYSharedPreUtils private constructor() {
    val prefs = SYApplication.app.getSharedPreferences("sy_shared_pre", Context.MODE_PRIVATE)

    /**
     * The reified T survives at runtime through the TypeToken subclass, so elements come back
     * typed. A missing key gives an empty list.
     */
    inline fun <reified T> getDataList(key: String): ArrayList<T> {
        val json = prefs.getString(key, null) ?: return arrayListOf()
        return Gson().fromJson(json, object : TypeToken<ArrayList<T>>() {}.type)
    }

    fun <T> setDataList(key: String, list: List<T>) {
        prefs.edit().putString(key, Gson().toJson(list)).apply()
    }

    companion object {
        /**
         * Returns a new instance on every call, and each one opens the same preferences file.
         */
        fun getInstance() = SYSharedPreUtils()
    }
}
