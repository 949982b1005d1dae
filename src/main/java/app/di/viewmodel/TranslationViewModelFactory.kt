/*
 * Constructs a TranslationViewModel in a Koin scope, ignoring the parameters; get() throws if no
 * matching binding is registered.
 */
package app.di.viewmodel

import com.jp.camera.shinecolor.viewmodel.TranslationViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val TranslationViewModelFactory: Scope.(DefinitionParameters) -> TranslationViewModel = {
    TranslationViewModel(get())
}
