package app.di.viewmodel

import com.jp.camera.shinecolor.viewmodel.SplashViewModel
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import org.koin.core.scope.Scope

/**
 * Only the scope's bindings are used; the ParametersHolder is not read.
 */
val SplashViewModelFactory: Scope.(ParametersHolder) -> SplashViewModel = {
    SplashViewModel(get())
}
