/*
 * Starts message listening by delegating to the processor's topic-sync use case.
 */
package io.melsator.sdk.main

internal class TinodeUpdatesStarter(
    private val processor: MelsaTorProcessorImpl,
) {

    suspend fun start() {
        processor.syncTopicsUseCase.startListenMessages()
    }
}
