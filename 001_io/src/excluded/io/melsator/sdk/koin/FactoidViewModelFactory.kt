/*
 * Builds a FactoidViewModel for Koin by resolving its games repository, analytics repository and
 * dispatcher provider from the given scope.
 */
package io.melsator.sdk.koin

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.sdk.games.factoid.FactoidViewModel
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.games.GamesRepo

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Any parameters passed at injection time are ignored, so every instance is built only from scope
 * definitions.
 */
internal val factoidViewModelFactory: (Scope, ParametersHolder) -> FactoidViewModel = { scope, _ ->
    FactoidViewModel(
        gamesRepo = scope.get<GamesRepo>(),
        analyticsRepo = scope.get<AnalyticsRepo>(),
        slrCoroutineDispatcherProvider = scope.get<SLRCoroutineDispatcherProvider>()
    )
}
