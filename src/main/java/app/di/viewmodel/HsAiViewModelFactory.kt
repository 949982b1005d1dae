/*
 * Koin definition that creates an HsAiViewModel, filling its single argument through scope lookup.
 */
package app.di.viewmodel

import com.jp.camera.shinecolor.viewmodel.HsAiViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val HsAiViewModelFactory: Scope.(DefinitionParameters) -> HsAiViewModel = {
    HsAiViewModel(get())
}
