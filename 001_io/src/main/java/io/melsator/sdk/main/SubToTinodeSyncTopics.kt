/*
 * Runs one topic sync through the processor's use case and suspends until it returns.
 */
package io.melsator.sdk.main

internal class SubToTinodeSyncTopics(private val processor: MelsaTorProcessorImpl) {

    suspend fun run() {
        processor.syncTopicsUseCase.syncTopics()
    }

}
