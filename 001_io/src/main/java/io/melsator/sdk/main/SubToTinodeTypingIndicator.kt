/*
 * Subscribes to typing indicators through the processor's messaging repository and suspends until
 * that call returns.
 */
package io.melsator.sdk.main

internal class SubToTinodeTypingIndicator(private val processor: MelsaTorProcessorImpl) {

    suspend fun run() {
        processor.messagingRepo.subscribeToTypingIndicator()
    }

}
