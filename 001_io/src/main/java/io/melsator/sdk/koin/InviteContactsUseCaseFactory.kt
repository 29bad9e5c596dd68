/*
 * Resolves the four dependencies of InviteContactsUseCase from a Koin scope and passes them to its
 * constructor, so each invoke call produces a new use case.
 */
package io.melsator.sdk.koin

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.sdk.repository.phonecontact.PhoneContactRepo
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import io.melsator.sdk.usecases.InviteContactsUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class InviteContactsUseCaseFactory : (Scope, ParametersHolder) -> InviteContactsUseCase {

    override fun invoke(scope: Scope, parms: ParametersHolder): InviteContactsUseCase {
        // Koin's get throws if no definition for the type can be found, so construction fails
        // before any use case exists.
        val tinodeContactRepo = scope.get<TinodeContactRepo>()
        val session = scope.get<Session>()
        val phoneContactRepo = scope.get<PhoneContactRepo>()
        val dispatcher = scope.get<SLRCoroutineDispatcherProvider>()
        // Positional order: Tinode contacts, session, phone contacts, then dispatcher.
        return InviteContactsUseCase(tinodeContactRepo, session, phoneContactRepo, dispatcher)
    }
}
