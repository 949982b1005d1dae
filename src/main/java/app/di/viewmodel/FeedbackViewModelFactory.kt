package app.di.viewmodel

import com.jp.camera.shinecolor.viewmodel.FeedbackViewModel
import org.koin.core.parameter.DefinitionParameters as ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition lambda: the constructor argument is resolved by type from this scope.
 */
val FeedbackViewModelFactory: Scope.(ParametersHolder) -> FeedbackViewModel = {
    FeedbackViewModel(get())
}
