package io.melsator.sdk.repository.watchparty

import io.melsator.common.data.database.AppDatabase
import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.sdk.model.calls.WatchParty
import io.melsator.sdk.model.messaging.Topic
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class WatchPartyRepoImpl(
    private val coroutineDispatcher: SLRCoroutineDispatcherProvider,
    private val tinodeService: TinodeService,
    private val database: AppDatabase
) : WatchPartyRepo {

    /**
     * Set only by inviteWatchParty when the party is still active, and cleared on every
     * startWatchParty call, so one invite lets at most one following start reuse its subscription.
     */
    private var lastInviteWatchPartyId = AtomicReference<String?>()

    /* First subscribe attempt is limited to 5 s; on failure it is retried once after 2 s */
    override suspend fun startWatchParty(topicId: String): Result<WatchParty> {
        return withContext(coroutineDispatcher.io) {

            val watchPartyId = topicId

            // Reuse the invite's subscription only for the same id, a synced topic and a party
            // still active; otherwise fall through to a fresh subscribe.
            lastInviteWatchPartyId.get()?.let {
                if (it == watchPartyId) {
                    if (tinodeService.isTopicSynced(watchPartyId) != null) {
                        val result = observeWatchParty(watchPartyId).first()
                        if (result.isStillActive()) {
                            lastInviteWatchPartyId.set(null)
                            return@withContext Result.success(result)
                        }
                    }
                }
            }
            lastInviteWatchPartyId.set(null)

            val topic = database.messagingDao().getTopic(watchPartyId)

            // Yields null if the 5000 ms limit passes, which the retry below treats like a
            // failure.
            var publisherSubscribe = withTimeoutOrNull(5000) {
                if (topic != null) {
                    subToWatchPartyByTopic(topic)
                } else {
                    subToWatchPartyById(watchPartyId)
                }
            }

            // Report cancellation as a failed Result instead of retrying.
            if (!isActive) {
                return@withContext Result.failure(
                    RuntimeException("Can not start watch party - operation was canceled")
                )
            }

            if (publisherSubscribe == null || publisherSubscribe.isFailure) {
                delay(2000)
                // This second attempt has no time limit.
                publisherSubscribe = if (topic != null) {
                    subToWatchPartyByTopic(topic)
                } else {
                    subToWatchPartyById(watchPartyId)
                }
            }

            if (!isActive) {
                return@withContext Result.failure(
                    RuntimeException("Can not start watch party - operation was canceled")
                )
            }

            publisherSubscribe.getOrNull()?.let {
                val result = observeWatchParty(watchPartyId).first()
                return@withContext Result.success(result)
            }

            val error =
                publisherSubscribe.exceptionOrNull() ?: RuntimeException("Can not start watch party $watchPartyId")
            return@withContext Result.failure(error)
        }
    }

    override suspend fun inviteWatchParty(topic: Topic): Result<Boolean> {
        return withContext(coroutineDispatcher.io) {

            var result = subToWatchPartyByTopic(topic)
            if (result.isFailure) {
                delay(2000)
                result = subToWatchPartyByTopic(topic)
            }

            val resultTopic = result.getOrNull()
            if (resultTopic != null) {
                // A successful subscribe to an ended party leaves the topic and returns
                // success(false), so callers can tell "ended" from a subscribe error.
                val result2 = observeWatchParty(topic.chatId).first()
                if (result2.isStillActive()) {
                    lastInviteWatchPartyId.set(topic.chatId)
                    return@withContext Result.success(true)
                } else {
                    leaveWatchParty(topic, false)
                    return@withContext Result.success(false)
                }
            }

            val error =
                result.exceptionOrNull() ?: RuntimeException("Can not invite to watch party ${topic.chatId}")
            return@withContext Result.failure(error)
        }
    }

}
