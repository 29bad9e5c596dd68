/*
 * Builds a SyncContactsUseCase from the phone contact and Tinode contact repositories, the Tinode
 * service, the session and a dispatcher provider, each resolved by type from the Koin scope. Every
 * invoke call constructs a new use case.
 */
package io.melsator.sdk.koin

import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.sdk.repository.phonecontact.PhoneContactRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import io.melsator.sdk.usecases.SyncContactsUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SyncContactsUseCaseFactory : (Scope, ParametersHolder) -> SyncContactsUseCase {

    override fun invoke(scope: Scope, parms: ParametersHolder): SyncContactsUseCase {
        val contactsRepo = scope.get<PhoneContactRepo>()
        val connectionsRepo = scope.get<TinodeContactRepo>()
        val tinodeService = scope.get<TinodeService>()
        val session = scope.get<Session>()
        val dispatcher = scope.get<SLRCoroutineDispatcherProvider>()
        // Order follows the constructor's parameters: phone contacts first, then Tinode contacts,
        // service, session and dispatcher.
        return SyncContactsUseCase(contactsRepo, connectionsRepo, tinodeService, session, dispatcher)
    }
}
