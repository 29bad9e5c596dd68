/*
 * Assembles a PresenceUseCase from six dependencies taken from a Koin scope: the watch party,
 * messaging and contact repositories, the in-app notifications service, the Tinode service and the
 * session. Each lookup is by type, and a new use case is returned per invoke call.
 */
package io.melsator.sdk.koin

import io.melsator.common.data.notifications.InAppNotificationsService
import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.session.Session
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import io.melsator.sdk.repository.watchparty.WatchPartyRepo
import io.melsator.sdk.usecases.PresenceUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PresenceUseCaseFactory : (Scope, ParametersHolder) -> PresenceUseCase {

    override fun invoke(scope: Scope, parms: ParametersHolder): PresenceUseCase {
        // promoRepo holds the WatchPartyRepo and is passed first to the constructor.
        val promoRepo = scope.get<WatchPartyRepo>()
        val msgRepo = scope.get<MessagingRepo>()
        val connectionsRepo = scope.get<TinodeContactRepo>()
        val notifService = scope.get<InAppNotificationsService>()
        val tinodeService = scope.get<TinodeService>()
        val session = scope.get<Session>()
        // All six lookups finish before the constructor runs, so a missing definition stops
        // construction before any object is created.
        return PresenceUseCase(promoRepo, msgRepo, connectionsRepo, notifService, tinodeService, session)
    }
}
