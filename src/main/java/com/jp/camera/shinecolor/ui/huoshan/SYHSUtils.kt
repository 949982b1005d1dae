/*
 * Posts one JSON request carrying a picture and effect options to the effects server's URL from
 * resources. The callback then receives either the image string from the reply or an error.
 */
package com.jp.camera.shinecolor.ui.huoshan

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jp.camera.shinecolor.R
import com.jp.camera.shinecolor.SYApplication
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException

/** Client of the portrait-effects server. */
class SYHSUtils {
    fun loadHS(
        type: Int, imageBase64: String, imageUrl: String, extra: String, faceIndex: Int, style: String,
        callBack: SYHSCallBack
    ) {
        val json = Gson().toJson(
            mapOf("type" to type, "image" to imageBase64, "image_url" to imageUrl, "extra" to extra,
                "face_index" to faceIndex, "style" to style)
        )
        val body = RequestBody.create(MediaType.get("application/json"), json)
        val request = Request.Builder().url(SYApplication.app.getString(R.string.effects_server_url)).post(body).build()
        // enqueue runs the call asynchronously, so the callback's methods run on OkHttp's threads.
        // A new client is created for each call.
        OkHttpClient().newCall(request).enqueue(object : Callback {
            // Network failures, timeouts and cancellation arrive here.
            override fun onFailure(call: Call, e: IOException) = callBack.error()

            override fun onResponse(call: Call, response: Response) {
                // Any failure while reading or parsing the body gives null, as does a missing or
                // non-string image field. use closes the response either way.
                val image = try {
                    response.use { Gson().fromJson(it.body()!!.string(), JsonObject::class.java).get("image")?.asString }
                } catch (e: Exception) {
                    null
                }
                // Success needs both a 2xx status and a non-empty image. A 200 reply without an
                // image goes to error().
                if (response.isSuccessful && !image.isNullOrEmpty()) callBack.finish(image) else callBack.error()
            }
        })
    }
}
