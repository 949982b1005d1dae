// Stand-in for the outside app-key SDK: answers on the main thread with the key that the stand-in
// list server (standin.StandInServer) accepts.
package com.appkey.sdk

import android.os.Handler
import android.os.Looper
import standin.StandInServer

interface AppKeyCallback {
    fun jishuInfro(key_secret: String)
}

object AppKeyLoader {
    fun fetch(appId: String, flag: Boolean, accountId: String, callback: AppKeyCallback) {
        Handler(Looper.getMainLooper()).post { callback.jishuInfro(StandInServer.APP_KEY) }
    }
}
