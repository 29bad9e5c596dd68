/*
 * Creates a SyncTopicsUseCase from the messaging, watch party and Tinode contact repositories plus
 * the Tinode service and session, each taken from the Koin scope given to invoke. No dispatcher
 * provider is resolved for this use case.
 */
package io.melsator.sdk.koin

import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.session.Session
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import io.melsator.sdk.repository.watchparty.WatchPartyRepo
import io.melsator.sdk.usecases.SyncTopicsUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SyncTopicsUseCaseFactory : (Scope, ParametersHolder) -> SyncTopicsUseCase {

    override fun invoke(scope: Scope, parms: ParametersHolder): SyncTopicsUseCase {
        val msgRepo = scope.get<MessagingRepo>()
        val promoRepo = scope.get<WatchPartyRepo>()
        val connectionsRepo = scope.get<TinodeContactRepo>()
        val tinodeService = scope.get<TinodeService>()
        val session = scope.get<Session>()
        // The messaging repository goes before the watch party one here, the reverse of the order
        // in the PresenceUseCaseFactory call.
        return SyncTopicsUseCase(msgRepo, promoRepo, connectionsRepo, tinodeService, session)
    }
}
