/*
 * Builds a TweetPlayerViewModel for Koin from a TweetVideoComponent resolved out of the scope; the
 * parameters holder is ignored.
 */
package io.melsator.sdk.koin

import androidx.lifecycle.ViewModel
import io.melsator.sdk.twitter.view.internal.media.TweetPlayerViewModel
import io.melsator.sdk.twitter.view.internal.media.TweetVideoComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TweetPlayerViewModelDefinition : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Uses the reified get, which resolves the same unqualified definition as get(clazz =
        // TweetVideoComponent::class).
        val component = scope.get<TweetVideoComponent>()
        return TweetPlayerViewModel(component)
    }
}
