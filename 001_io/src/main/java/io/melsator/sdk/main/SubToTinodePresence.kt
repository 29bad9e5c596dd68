/*
 * Runs the processor's presence listener and suspends until its flow completes, ignoring every
 * emitted value.
 */
package io.melsator.sdk.main

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

internal class SubToTinodePresence(private val processor: MelsaTorProcessorImpl) {

    suspend fun run() {
        // flowOn moves the upstream presence work onto the default dispatcher.
        processor.presenceUseCase.startListenPresence().flowOn(processor.dispatcherProvider.default).collect()
    }

}
