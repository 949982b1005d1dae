package app.di.file.core

import com.jp.camera.shinecolor.net.RetrofitClientSY
import com.jp.camera.shinecolor.net.SYApiService

/** The shared client of the app's servers that the repositories are built on. */
class FileCompressor {
    val service: SYApiService by lazy { RetrofitClientSY(0).getService() }
}
