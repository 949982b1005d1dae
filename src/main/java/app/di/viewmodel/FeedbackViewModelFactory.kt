/*
 * Builds a FeedbackViewModel for Koin, resolving its one constructor dependency from the calling
 * scope.
 */
package app.di.viewmodel

import com.jp.camera.shinecolor.viewmodel.FeedbackViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val FeedbackViewModelFactory: Scope.(DefinitionParameters) -> FeedbackViewModel = {
    FeedbackViewModel(get())
}
