/*
 * Starts the processor's watch-party leave listener and suspends until that call returns.
 */
package io.melsator.sdk.main

internal class SubToTinodeWatchParty(private val processor: MelsaTorProcessorImpl) {

    suspend fun run() {
        processor.watchPartyUseCase.startListenLeaveWatchParty()
    }

}
