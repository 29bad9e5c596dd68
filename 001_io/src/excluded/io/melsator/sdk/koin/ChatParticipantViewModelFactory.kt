/*
 * Creates a ChatParticipantViewModel for Koin: invoke, called with the resolving Scope and a
 * ParametersHolder, looks up five dependencies by class in that Scope and passes them by position
 * to the constructor.
 */
package io.melsator.sdk.koin

import androidx.lifecycle.ViewModel

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.sdk.messaging.chat.participants.ChatParticipantViewModel
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import io.melsator.sdk.usecases.TopicInviteUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ChatParticipantViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override operator fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // Kotlin evaluates these gets left to right, so dependencies resolve in constructor order,
        // and each position must match the constructor's parameter there.
        return ChatParticipantViewModel(
            scope.get(MessagingRepo::class, null, null),
            scope.get(TinodeContactRepo::class, null, null),
            scope.get(AnalyticsRepo::class, null, null),
            scope.get(TopicInviteUseCase::class, null, null),
            scope.get(SLRCoroutineDispatcherProvider::class, null, null)
        )
    }
}
