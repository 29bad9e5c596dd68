/*
 * Builds a GamesOnboardingViewModel for Koin from four dependencies resolved from the scope. It
 * uses the same set as the games invite factory, minus the Session.
 */
package io.melsator.sdk.koin

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.sdk.games.onboarding.GamesOnboardingViewModel
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.games.GamesRepo
import io.melsator.sdk.usecases.InviteUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Injection-time parameters are unused, so callers cannot override any dependency. Any change to
 * the constructor's named parameters must be mirrored here.
 */
internal val gamesOnboardingViewModelFactory: (Scope, ParametersHolder) -> GamesOnboardingViewModel =
    { scope, _ ->
        GamesOnboardingViewModel(
            gamesRepo = scope.get<GamesRepo>(),
            inviteUseCase = scope.get<InviteUseCase>(),
            analyticsRepo = scope.get<AnalyticsRepo>(),
            slrCoroutineDispatcherProvider = scope.get<SLRCoroutineDispatcherProvider>()
        )
    }
