package app.di.viewmodel

import com.jp.camera.shinecolor.viewmodel.SplashViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Only the scope's bindings are used; the DefinitionParameters are not read.
 */
val SplashViewModelFactory: Scope.(DefinitionParameters) -> SplashViewModel = {
    SplashViewModel(get())
}
