/*
 * Creates a WatchPartyRecentViewModel for Koin from eight dependencies looked up by class in the
 * Scope passed to invoke: analytics, four use cases, the Session, an Android Context and the
 * dispatcher provider.
 */
package io.melsator.sdk.koin

import android.content.Context

import androidx.lifecycle.ViewModel

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.sdk.calls.recent.WatchPartyRecentViewModel
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.usecases.InviteContactsUseCase
import io.melsator.sdk.usecases.InviteUseCase
import io.melsator.sdk.usecases.TopicInviteUseCase
import io.melsator.sdk.usecases.WatchPartyUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class WatchPartyRecentViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // These are the same dependencies as in WatchPartyInviteViewModelFactory minus the
        // network-connection use case, but in a different order, so each position follows this
        // constructor.
        return WatchPartyRecentViewModel(
            scope.get(AnalyticsRepo::class, null, null),
            scope.get(WatchPartyUseCase::class, null, null),
            scope.get(InviteContactsUseCase::class, null, null),
            scope.get(InviteUseCase::class, null, null),
            scope.get(TopicInviteUseCase::class, null, null),
            scope.get(Session::class, null, null),
            scope.get(Context::class, null, null),
            scope.get(SLRCoroutineDispatcherProvider::class, null, null),
        )
    }
}
