/*
 * Creates a ChatSendMessageViewModel for Koin: invoke receives the resolving Scope and a
 * ParametersHolder, fetches five dependencies by class from that Scope and passes them by position
 * to the constructor.
 */
package io.melsator.sdk.koin

import androidx.lifecycle.ViewModel

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.sdk.messaging.sendmessage.ChatSendMessageViewModel
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.usecases.InviteContactsUseCase
import io.melsator.sdk.usecases.TopicInviteUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ChatSendMessageViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // The argument order here differs from ChatInviteGroupViewModelFactory even though the
        // types overlap, so each position must follow this view model's own constructor.
        return ChatSendMessageViewModel(
            scope.get(Session::class, null, null),
            scope.get(InviteContactsUseCase::class, null, null),
            scope.get(AnalyticsRepo::class, null, null),
            scope.get(SLRCoroutineDispatcherProvider::class, null, null),
            scope.get(TopicInviteUseCase::class, null, null),
        )
    }
}
