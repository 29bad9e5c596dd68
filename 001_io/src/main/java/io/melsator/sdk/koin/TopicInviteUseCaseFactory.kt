/*
 * Builds a TopicInviteUseCase from the messaging and watch party repositories, the promo session,
 * an event session provider and the dispatcher provider, all resolved by type from the Koin scope.
 * It asks for PromoSession rather than Session, so that type must be defined in the scope.
 */
package io.melsator.sdk.koin

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.EventSessionProvider
import io.melsator.common.session.PromoSession
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.repository.watchparty.WatchPartyRepo
import io.melsator.sdk.usecases.TopicInviteUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class TopicInviteUseCaseFactory : (Scope, ParametersHolder) -> TopicInviteUseCase {

    override fun invoke(scope: Scope, parms: ParametersHolder): TopicInviteUseCase {
        val msgRepo = scope.get<MessagingRepo>()
        val promoRepo = scope.get<WatchPartyRepo>()
        val promoSession = scope.get<PromoSession>()
        val eventSessionProvider = scope.get<EventSessionProvider>()
        val dispatcher = scope.get<SLRCoroutineDispatcherProvider>()
        // The five arguments are kept in constructor order, and the trailing comma lets another be
        // appended without editing the last line.
        return TopicInviteUseCase(
            msgRepo,
            promoRepo,
            promoSession,
            eventSessionProvider,
            dispatcher,
        )
    }
}
