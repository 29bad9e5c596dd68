/*
 * Builds an InviteViewModel for Koin by resolving seven dependencies from the given scope: SDK
 * settings, sport events, both invite use cases, analytics, the dispatcher provider and an Android
 * Context.
 */
package io.melsator.sdk.koin

import android.content.Context

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.sdk.invite.InviteViewModel
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.sdksettings.SdkSettingsRepo
import io.melsator.sdk.repository.sports.events.SportEventsRepo
import io.melsator.sdk.usecases.InviteUseCase
import io.melsator.sdk.usecases.TopicInviteUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The second lambda argument is ignored. The Context lookup needs a Context definition in the Koin
 * graph; otherwise get throws when this lambda runs.
 */
internal val inviteViewModelFactory: (Scope, ParametersHolder) -> InviteViewModel = { scope, _ ->
    InviteViewModel(
        sdkSettingsRepo = scope.get<SdkSettingsRepo>(),
        sportEventsRepo = scope.get<SportEventsRepo>(),
        topicInviteUseCase = scope.get<TopicInviteUseCase>(),
        inviteUseCase = scope.get<InviteUseCase>(),
        analyticsRepo = scope.get<AnalyticsRepo>(),
        slrCoroutineDispatcherProvider = scope.get<SLRCoroutineDispatcherProvider>(),
        context = scope.get<Context>()
    )
}
