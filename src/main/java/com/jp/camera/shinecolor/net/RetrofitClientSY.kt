/*
 * Declares the Retrofit API for the list and feedback endpoints. RetrofitClientSY builds that
 * API's implementation against a base URL taken from a string-array resource, with Gson converting
 * bodies.
 */
package com.jp.camera.shinecolor.net

import com.jp.camera.shinecolor.R
import com.jp.camera.shinecolor.SYApplication
import com.jp.camera.shinecolor.model.BrainsResponse
import com.jp.camera.shinecolor.model.SYFeedback
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface SYApiService {
    @GET("brains")
    suspend fun getGamesList(@QueryMap map: Map<String, @JvmSuppressWildcards Any?>): BrainsResponse

    /** Answers with the server's text. */
    @POST("feedback")
    suspend fun submitFeedback(@Body feedback: SYFeedback): String
}

/** Client of the server whose base URL stands at [index] of R.array.server_urls. */
class RetrofitClientSY(private val index: Int) {
    /**
     * Each call builds a new Retrofit instance. It needs SYApplication.app already set, and the
     * array lookup throws when index is past the array's end. Retrofit rejects a base URL whose
     * path does not end in a slash.
     */
    fun getService(): SYApiService = Retrofit.Builder()
        .baseUrl(SYApplication.app.resources.getStringArray(R.array.server_urls)[index])
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(SYApiService::class.java)
}
