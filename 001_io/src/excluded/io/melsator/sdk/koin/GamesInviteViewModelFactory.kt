/*
 * Builds a GamesInviteViewModel for Koin by pulling five collaborators from the supplied scope and
 * passing them to the constructor by parameter name.
 */
package io.melsator.sdk.koin

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.sdk.games.invite.GamesInviteViewModel
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.games.GamesRepo
import io.melsator.sdk.usecases.InviteUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The ParametersHolder is discarded. If any of the five types has no definition in the scope,
 * Koin's get throws and no view model is created.
 */
internal val gamesInviteViewModelFactory: (Scope, ParametersHolder) -> GamesInviteViewModel =
    { scope, _ ->
        GamesInviteViewModel(
            gamesRepo = scope.get<GamesRepo>(),
            inviteUseCase = scope.get<InviteUseCase>(),
            session = scope.get<Session>(),
            analyticsRepo = scope.get<AnalyticsRepo>(),
            slrCoroutineDispatcherProvider = scope.get<SLRCoroutineDispatcherProvider>()
        )
    }
