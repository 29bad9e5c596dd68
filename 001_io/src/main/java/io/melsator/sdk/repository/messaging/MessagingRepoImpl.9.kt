package io.melsator.sdk.repository.messaging

import io.melsator.common.data.database.AppDatabase
import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.messaging.TypingIndicator
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

private const val TAG = "MessagingRepoImpl"

internal class MessagingRepoImpl(
    private val database: AppDatabase,
    private val tinode: TinodeService,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider
) : MessagingRepo {

    /** Typing users with their last typing time, by topic. */
    private val typingIndicatorsCache = ConcurrentHashMap<String, ConcurrentHashMap<String, Date>>()

    /**
     * No replay or buffer: emissions are delivered only to collectors already subscribed.
     */
    private val _typingIndicatorUpdates = MutableSharedFlow<TypingIndicator>()

    private val scope = CoroutineScope(dispatcherProvider.supervisorIo)

    override suspend fun leaveChat(topicId: String): Result<Boolean> = withContext(dispatcherProvider.io) {
        runCatching {
            // A missing topic or missing access throws here, and runCatching turns that into a
            // failed Result instead of crashing.
            val topic = database.messagingDao().getTopic(topicId)!!
            val acs = topic.access!!

            // drop write, read, presence and share permissions
            val want = acs.given.toSet().toMutableSet().also {
                // Removes single-character permission flags from the given access set; other flags
                // such as 'O' survive, so "JRWPSO" becomes "JO" (toSet also drops duplicates, and
                // set order is kept).
                it.removeAll(listOf('W', 'R', 'P', 'S'))
            }.joinToString("")
            database.messagingDao().setWantAccess(topicId, want)
            SLRLog.i(TAG, "leaveChat $topicId $want")
            // owners stay subscribed with the reduced access
            if (!want.contains('O')) {
                tinode.unsubscribeFromTopic(topicId, unsubscribe = true)
            } else {
                // Leave without unsubscribing, then resubscribe with the reduced access string.
                tinode.unsubscribeFromTopic(topicId, unsubscribe = false)
                tinode.subscribeToTopic(topicId, want)
            }
            true
        }.logError()
    }

    override suspend fun deleteChat(topicId: String): Result<Boolean> = withContext(dispatcherProvider.io) {
        runCatching {
            val topic = database.messagingDao().getTopic(topicId)
            if (topic != null) {
                // The local row is removed before the server call, so a server failure still
                // leaves the topic gone locally.
                database.messagingDao().deleteTopic(topicId)
                if (topic.isOwner()) {
                    tinode.deleteTopic(topicId)
                } else tinode.unsubscribeFromTopic(topicId, unsubscribe = true)
            } else false
        }.logError()

    }

    override fun observeTypingIndicator(topicId: String?): Flow<TypingIndicator> {
        return _typingIndicatorUpdates.asSharedFlow()
            .filter { topicId == null || it.topicId == topicId }
            .flowOn(dispatcherProvider.default)
    }

    override fun getTypingIndicator(topicId: String): TypingIndicator? {
        val indicators  = typingIndicatorsCache[topicId]
        // Null when nothing has typed in this topic yet.
        return indicators?.let { TypingIndicator(topicId, it) }
    }


}
