/*
 * Applies each login-state emission to the processor: stores it under the mutex, re-evaluates the
 * Tinode subscription, starts or cancels Firebase token work, and refetches the user and client
 * settings.
 */
package io.melsator.sdk.main

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock

internal class AuthLoginStateCollector(
    private val processor: MelsaTorProcessorImpl,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // Read before the locked write so that only a true-to-false change announces
        // UserLoggedOut.
        val oldValue: Boolean = processor.isLoggedInState.value

        processor.mutex.withLock {
            processor.isLoggedInState.value = value
        }

        if (oldValue && !value) {
            processor.listeners.forEach { it.onEvent(UserLoggedOut) }
        }

        processor.subTinode()

        if (value) {
            processor.checkFirebaseTokenState(true)
        } else {
            processor.updateFirebaseTokenJob?.cancel()
        }

        processor.fetchUser(value)
        processor.fetchClientSettings(value)
    }
}
