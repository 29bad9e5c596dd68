/*
 * Builds a QuestionViewModel for Koin from the games repository, analytics repository and
 * dispatcher provider found in the scope.
 */
package io.melsator.sdk.koin

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.sdk.games.question.QuestionViewModel
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.games.GamesRepo

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The ParametersHolder is unused, so the view model takes nothing that is supplied at injection
 * time.
 */
internal val questionViewModelFactory: (Scope, ParametersHolder) -> QuestionViewModel = { scope, _ ->
    QuestionViewModel(
        gamesRepo = scope.get<GamesRepo>(),
        analyticsRepo = scope.get<AnalyticsRepo>(),
        slrCoroutineDispatcherProvider = scope.get<SLRCoroutineDispatcherProvider>()
    )
}
