/*
 * Creates a MainViewModel, with get() resolving the argument's type from the receiving Koin scope.
 */
package app.di.viewmodel

import com.jp.camera.shinecolor.viewmodel.MainViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val MainViewModelFactory: Scope.(DefinitionParameters) -> MainViewModel = {
    MainViewModel(get())
}
