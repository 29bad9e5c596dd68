/*
 * Builds a ChatMessagesUseCase from its messaging repository, contact repository and dispatcher
 * provider, each resolved by type from the Koin scope given to invoke; the (Scope,
 * ParametersHolder) shape lets an instance act as a Koin definition function.
 */
package io.melsator.sdk.koin

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import io.melsator.sdk.usecases.ChatMessagesUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ChatMessagesUseCaseFactory : (Scope, ParametersHolder) -> ChatMessagesUseCase {

    override fun invoke(scope: Scope, parms: ParametersHolder): ChatMessagesUseCase {
        val msgRepo = scope.get<MessagingRepo>()
        val connRepo = scope.get<TinodeContactRepo>()
        val dispatcher = scope.get<SLRCoroutineDispatcherProvider>()
        // Arguments follow the constructor's positional order, so msgRepo comes before connRepo.
        return ChatMessagesUseCase(msgRepo, connRepo, dispatcher)
    }
}
