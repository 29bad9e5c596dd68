/*
 * Propagates each connectivity change: stores it under the processor mutex, re-evaluates the
 * Tinode subscription, informs the games and analytics repositories, and on reconnect resubscribes
 * Twitter accounts.
 */
package io.melsator.sdk.main

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock

internal class NetworkStateCollector(
    private val processor: MelsaTorProcessorImpl,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        processor.mutex.withLock {
            processor.networkState.value = value
        }

        processor.subTinode()

        processor.gamesRepo.onConnectionStateChanged(value)
        processor.analyticsRepo.onNetworkConnectionChanged(value)

        if (value) {
            processor.twitterUseCase.reSubscribeToAccounts()
        }
    }
}
