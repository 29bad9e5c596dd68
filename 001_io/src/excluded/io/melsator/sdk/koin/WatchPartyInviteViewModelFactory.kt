/*
 * Creates a WatchPartyInviteViewModel for Koin: invoke, given the resolving Scope and a
 * ParametersHolder, looks up nine dependencies by class and passes them by position to the
 * constructor. These include several use cases, the Session and an Android Context.
 */
package io.melsator.sdk.koin

import android.content.Context

import androidx.lifecycle.ViewModel

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.sdk.calls.invite.WatchPartyInviteViewModel
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.usecases.InviteContactsUseCase
import io.melsator.sdk.usecases.InviteUseCase
import io.melsator.sdk.usecases.NetworkConnectionUseCase
import io.melsator.sdk.usecases.TopicInviteUseCase
import io.melsator.sdk.usecases.WatchPartyUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class WatchPartyInviteViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // Each get uses no qualifier and no parameters, so the default binding per class is used,
        // and any missing binding makes Koin throw before the view model exists.
        return WatchPartyInviteViewModel(
            scope.get(AnalyticsRepo::class, null, null),
            scope.get(InviteContactsUseCase::class, null, null),
            scope.get(InviteUseCase::class, null, null),
            scope.get(WatchPartyUseCase::class, null, null),
            scope.get(TopicInviteUseCase::class, null, null),
            scope.get(NetworkConnectionUseCase::class, null, null),
            scope.get(Session::class, null, null),
            scope.get(Context::class, null, null),
            scope.get(SLRCoroutineDispatcherProvider::class, null, null),
        )
    }
}
