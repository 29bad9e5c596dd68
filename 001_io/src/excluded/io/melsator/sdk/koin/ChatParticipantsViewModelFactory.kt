/*
 * Creates a ChatParticipantsViewModel for Koin by resolving a MessagingRepo, the Session and a
 * dispatcher provider from the Scope passed to invoke.
 */
package io.melsator.sdk.koin

import androidx.lifecycle.ViewModel

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.sdk.messaging.chat.participants.ChatParticipantsViewModel
import io.melsator.sdk.repository.messaging.MessagingRepo

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ChatParticipantsViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // Each dependency is the unqualified binding for its class, and Koin throws if any is not
        // reachable from this scope.
        return ChatParticipantsViewModel(
            scope.get(MessagingRepo::class, null, null),
            scope.get(Session::class, null, null),
            scope.get(SLRCoroutineDispatcherProvider::class, null, null)
        )
    }
}
