/*
 * Runs a contact sync through the processor only when canSub() allows it.
 */
package io.melsator.sdk.main

internal class AppStartSyncAction(
    private val processor: MelsaTorProcessorImpl,
) {

    suspend fun run() {
        if (processor.canSub())
            processor.syncContacts()
    }
}
