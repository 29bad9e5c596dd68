/*
 * Creates a ChatInviteGroupViewModel for Koin in the shape of a definition function of Scope and
 * ParametersHolder; invoke resolves five dependencies from the given Scope and hands them to the
 * constructor.
 */
package io.melsator.sdk.koin

import androidx.lifecycle.ViewModel

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.sdk.messaging.invite.ChatInviteGroupViewModel
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.usecases.InviteContactsUseCase
import io.melsator.sdk.usecases.TopicInviteUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ChatInviteGroupViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // Each get takes the unqualified binding by class with no parameters, and a missing
        // binding makes Koin throw before construction.
        return ChatInviteGroupViewModel(
            scope.get(AnalyticsRepo::class, null, null),
            scope.get(InviteContactsUseCase::class, null, null),
            scope.get(TopicInviteUseCase::class, null, null),
            scope.get(Session::class, null, null),
            scope.get(SLRCoroutineDispatcherProvider::class, null, null)
        )
    }
}
