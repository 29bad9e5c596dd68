/*
 * Produces a GamesTermsViewModel for Koin by pulling a GamesRepo, an AnalyticsRepo and a
 * dispatcher provider from the scope. Passed parameters are ignored.
 */
package io.melsator.sdk.koin

import androidx.lifecycle.ViewModel
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.sdk.games.onboarding.GamesTermsViewModel
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.games.GamesRepo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GamesTermsViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        // A lookup throws when no definition of the requested type is registered.
        val gamesRepo: GamesRepo = scope.get()
        val analyticsRepo: AnalyticsRepo = scope.get()
        val dispatcherProvider: SLRCoroutineDispatcherProvider = scope.get()

        // Named arguments tie each dependency to its constructor parameter, whatever order they
        // are declared in.
        return GamesTermsViewModel(
            gamesRepo = gamesRepo,
            analyticsRepo = analyticsRepo,
            dispatcherProvider = dispatcherProvider
        )
    }
}
