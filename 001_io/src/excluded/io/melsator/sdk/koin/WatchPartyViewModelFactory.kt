/*
 * Builds a WatchPartyViewModel for Koin, the widest of these factories, by resolving fifteen
 * collaborators from the scope. They cover session objects, analytics, sharing, in-app
 * notifications, several use cases, the contact repository, an Android Context and the dispatcher
 * provider.
 */
package io.melsator.sdk.koin

import android.content.Context

import io.melsator.common.data.notifications.InAppNotificationsService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.ManagedGroupSessionProvider
import io.melsator.common.session.PromoSession
import io.melsator.common.session.Session
import io.melsator.common.session.WatchPartySessionManager
import io.melsator.common.utils.ShareProvider
import io.melsator.sdk.calls.call.WatchPartyViewModel
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import io.melsator.sdk.usecases.AdvertisingUseCase
import io.melsator.sdk.usecases.InviteContactsUseCase
import io.melsator.sdk.usecases.InviteUseCase
import io.melsator.sdk.usecases.NetworkConnectionUseCase
import io.melsator.sdk.usecases.WatchPartyUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The ParametersHolder is ignored and all fifteen values come from the scope. A missing definition
 * for any of them makes get throw before the view model is constructed.
 */
internal val watchPartyViewModelFactory: (Scope, ParametersHolder) -> WatchPartyViewModel = { scope, _ ->
     WatchPartyViewModel(
        session = scope.get<Session>(),
        analyticsRepo = scope.get<AnalyticsRepo>(),
        shareProvider = scope.get<ShareProvider>(),
        promoSession = scope.get<PromoSession>(),
        inAppNotificationsService = scope.get<InAppNotificationsService>(),
        watchPartyUseCase = scope.get<WatchPartyUseCase>(),
        inviteContactsUseCase = scope.get<InviteContactsUseCase>(),
        networkConnectionUseCase = scope.get<NetworkConnectionUseCase>(),
        advertisingUseCase = scope.get<AdvertisingUseCase>(),
        tinodeContactRepo = scope.get<TinodeContactRepo>(),
        managedGroupSessionProvider = scope.get<ManagedGroupSessionProvider>(),
        inviteUseCase = scope.get<InviteUseCase>(),
        context = scope.get<Context>(),
        slrCoroutineDispatcherProvider = scope.get<SLRCoroutineDispatcherProvider>(),
        watchPartySessionManager = scope.get<WatchPartySessionManager>()
    )
}
