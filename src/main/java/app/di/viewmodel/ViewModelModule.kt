package app.di.viewmodel

import com.jp.camera.shinecolor.viewmodel.FeedbackViewModel
import com.jp.camera.shinecolor.viewmodel.HsAiViewModel
import com.jp.camera.shinecolor.viewmodel.MainViewModel
import com.jp.camera.shinecolor.viewmodel.SplashViewModel
import com.jp.camera.shinecolor.viewmodel.TranslationViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * Nothing is registered until this lambda runs on a Module; each view model is then built by its
 * factory, which resolves the constructor argument from Koin.
 */
val ViewModelModule: Module.() -> Unit = {
    viewModel(definition = FeedbackViewModelFactory)
    viewModel(definition = SplashViewModelFactory)
    viewModel(definition = MainViewModelFactory)
    viewModel(definition = HsAiViewModelFactory)
    viewModel(definition = TranslationViewModelFactory)
}
