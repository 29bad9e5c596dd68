/*
 * Reacts to auth events: only TokenInvalid logs the user out and sends UserLoggedOut to every
 * processor listener, while other events are ignored.
 */
package io.melsator.sdk.main

import io.melsator.sdk.repository.auth.AuthEvent
import kotlinx.coroutines.flow.FlowCollector

internal class AuthEventCollector(
    private val processor: MelsaTorProcessorImpl,
) : FlowCollector<AuthEvent> {

    override suspend fun emit(value: AuthEvent) {
        if (value !is AuthEvent.TokenInvalid) return

        processor.authRepo.logout()
        processor.listeners.forEach { it.onEvent(UserLoggedOut) }
    }
}
