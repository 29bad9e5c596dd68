/*
 * When the token-state flow emits true, cancels any running token update job and re-checks the
 * Firebase token as changed; false is ignored.
 */
package io.melsator.sdk.main

import kotlinx.coroutines.flow.FlowCollector

internal class FirebaseTokenStateCollector(
    private val processor: MelsaTorProcessorImpl,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            processor.updateFirebaseTokenJob?.cancel()
            processor.checkFirebaseTokenState(isFirebaseTokenChanged = true)
        }
    }
}
