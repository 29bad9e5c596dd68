/*
 * Builds a WebViewModel for Koin from the scope's dispatcher provider and games repository; the
 * parameters holder is not read.
 */
package io.melsator.sdk.koin

import androidx.lifecycle.ViewModel
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.sdk.repository.games.GamesRepo
import io.melsator.sdk.web.WebViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class WebViewModelDefinition :
    Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ViewModel {
        // Both lookups throw if the scope lacks a definition, so GamesRepo must be registered
        // wherever this view model is requested.
        return WebViewModel(
            dispatcherProvider = scope.get(clazz = SLRCoroutineDispatcherProvider::class),
            gamesRepo = scope.get(clazz = GamesRepo::class)
        )
    }
}
