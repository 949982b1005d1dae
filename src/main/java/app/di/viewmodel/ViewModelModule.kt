package app.di.viewmodel

import com.jp.camera.shinecolor.viewmodel.FeedbackViewModel
import com.jp.camera.shinecolor.viewmodel.HsAiViewModel
import com.jp.camera.shinecolor.viewmodel.MainViewModel
import com.jp.camera.shinecolor.viewmodel.SplashViewModel
import com.jp.camera.shinecolor.viewmodel.TranslationViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * Nothing is registered until this lambda runs on a Module; each view model is then built with no
 * injected dependencies.
 */
val ViewModelModule: Module.() -> Unit = {
    viewModel { FeedbackViewModel() }
    viewModel { SplashViewModel() }
    viewModel { MainViewModel() }
    viewModel { HsAiViewModel() }
    viewModel { TranslationViewModel() }
}
