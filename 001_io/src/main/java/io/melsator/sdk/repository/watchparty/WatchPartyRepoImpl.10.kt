package io.melsator.sdk.repository.watchparty

import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.messaging.Topic
import kotlinx.coroutines.withContext

class WatchPartyRepoImpl(
    private val tinodeService: TinodeService,
    private val coroutineDispatcher: SLRCoroutineDispatcherProvider
) : WatchPartyRepo {

    override suspend fun sendWatchPartyMessage(topicId: String, json: String): Result<Boolean> =
        withContext(coroutineDispatcher.io) {
            // Any exception thrown by the send, coroutine cancellation included, becomes a failed
            // Result and is logged rather than propagating to the caller.
            runCatching {
                tinodeService.messageBypass(
                    topicId,
                    json
                )
                // Success is always reported as true; this method never returns false.
                true
            }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
        }

    /**
     * Runs on the io dispatcher, so callers need not switch context themselves.
     */
    override suspend fun subscribeToManagedWatchParty(
        topicId: String
    ): Result<Topic> = withContext(coroutineDispatcher.io) {
        subscribeToManagedWatchPartyInternal(topicId)
    }

    override suspend fun unsubscribeFromManagedWatchParty(
        topicId: String
    ): Result<Boolean> = withContext(coroutineDispatcher.io) {
        unsubscribeFromManagedWatchPartyInternal(topicId)
    }

}
