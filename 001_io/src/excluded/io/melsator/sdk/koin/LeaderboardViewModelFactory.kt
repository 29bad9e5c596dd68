/*
 * Builds a LeaderboardViewModel for Koin by resolving six dependencies from the scope. These
 * include both the general Session and an EventSessionProvider.
 */
package io.melsator.sdk.koin

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.EventSessionProvider
import io.melsator.common.session.Session
import io.melsator.sdk.games.leaderboard.LeaderboardViewModel
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.games.GamesRepo
import io.melsator.sdk.usecases.InviteUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Parameters are ignored. Arguments are evaluated in the order written, so when get throws, the
 * first missing definition in this list is the one reported.
 */
internal val leaderboardViewModelFactory: (Scope, ParametersHolder) -> LeaderboardViewModel = { scope, _ ->
    LeaderboardViewModel(
        gamesRepo = scope.get<GamesRepo>(),
        session = scope.get<Session>(),
        inviteUseCase = scope.get<InviteUseCase>(),
        eventSessionProvider = scope.get<EventSessionProvider>(),
        analyticsRepo = scope.get<AnalyticsRepo>(),
        slrCoroutineDispatcherProvider = scope.get<SLRCoroutineDispatcherProvider>()
    )
}
