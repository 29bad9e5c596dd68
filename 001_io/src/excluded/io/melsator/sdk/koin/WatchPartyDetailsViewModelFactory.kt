/*
 * Builds a WatchPartyDetailsViewModel for Koin from five scope-resolved values: the watch party
 * and topic invite use cases, the session, an Android Context and the dispatcher provider.
 */
package io.melsator.sdk.koin

import android.content.Context

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.sdk.calls.details.WatchPartyDetailsViewModel
import io.melsator.sdk.usecases.TopicInviteUseCase
import io.melsator.sdk.usecases.WatchPartyUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Injection parameters are dropped, so every dependency must already be defined in the scope this
 * lambda receives.
 */
internal val watchPartyDetailsViewModelFactory: (Scope, ParametersHolder) -> WatchPartyDetailsViewModel = { scope, _ ->
    WatchPartyDetailsViewModel(
        watchPartyUseCase = scope.get<WatchPartyUseCase>(),
        topicInviteUseCase = scope.get<TopicInviteUseCase>(),
        session = scope.get<Session>(),
        context = scope.get<Context>(),
        slrCoroutineDispatcherProvider = scope.get<SLRCoroutineDispatcherProvider>()
    )
}
