/*
 * Assembles a FactoidTweetViewModel from a TweetVideoComponent, GamesRepo, AnalyticsRepo and
 * dispatcher provider, all looked up in the Koin scope. The parametersHolder argument is unused.
 */
package io.melsator.sdk.koin

import androidx.lifecycle.ViewModel
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.sdk.games.factoid.FactoidTweetViewModel
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.games.GamesRepo
import io.melsator.sdk.twitter.view.internal.media.TweetVideoComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FactoidTweetViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        // Each lookup throws if the scope has no definition for that type.
        val componentTwitter: TweetVideoComponent = scope.get()

        val gamesRepo: GamesRepo = scope.get()

        val analyticsRepo: AnalyticsRepo = scope.get()
        val dispatcherProvider: SLRCoroutineDispatcherProvider = scope.get()
        // The arguments are positional, so this order must follow the FactoidTweetViewModel
        // constructor.
        return FactoidTweetViewModel(
            componentTwitter,
            gamesRepo,
            analyticsRepo,
            dispatcherProvider
        )
    }
}
