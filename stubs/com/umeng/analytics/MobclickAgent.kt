// Stand-in for the Umeng analytics service: events are only written to the log.
package com.umeng.analytics

import android.content.Context
import android.util.Log

object MobclickAgent {
    fun onEvent(context: Context, event: String) {
        Log.i("MobclickAgent", event)
    }
}
