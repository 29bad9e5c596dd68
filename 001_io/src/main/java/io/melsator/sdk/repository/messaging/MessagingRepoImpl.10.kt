package io.melsator.sdk.repository.messaging

import android.content.Context
import io.melsator.common.data.database.AppDatabase
import io.melsator.common.data.notifications.InAppNotificationsService
import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.messaging.TopicPrivateData
import io.melsator.sdk.model.messaging.TypingIndicator
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

internal class MessagingRepoImpl @Inject constructor(
    private val context: Context,
    private val fileUtils: SLRFileUtils,
    private val database: AppDatabase,
    private val inAppNotificationsService: InAppNotificationsService,
    private val tinode: TinodeService,
    private val chatMapper: Mapper<MessageItem, ChatMessage>,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
    private val shouldInsertMessage: (ClusterModel<*>) -> Boolean,
) : MessagingRepo {

    private var isBuildingClustersStarted: AtomicBoolean = AtomicBoolean(false)
    private var isBuildingMessagesStarted: AtomicBoolean = AtomicBoolean(false)
    private val chatUsersMap: ConcurrentHashMap<String, ConcurrentHashMap<String, MsgUser>> =
        ConcurrentHashMap()
    private val typingIndicatorsCache: ConcurrentHashMap<String, ConcurrentHashMap<String, Date>> =
        ConcurrentHashMap()
    /**
     * SupervisorJob keeps one failed timer from cancelling the other coroutines in this scope.
     */
    private val scope: CoroutineScope = CoroutineScope(dispatcherProvider.default + SupervisorJob())

    private val pendingMessages = LinkedBlockingQueue<PendingMessage>()
    private val processedTopicClusters = ConcurrentHashMap<String, Int>()
    private var precessingTopicClusters = ConcurrentHashMap<String, Int>()
    private val pendingImages = ConcurrentHashMap<String, MutableSet<String>>()
    private val _typingIndicatorUpdates = MutableSharedFlow<TypingIndicator>(
        replay = 0,
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override fun getTypingIndicators(): Map<String, TypingIndicator> {
        // Builds a new outer map on each call, but each indicator wraps the live per-topic map.
        return typingIndicatorsCache.map { (topicId, typingUsers) ->
            topicId to TypingIndicator(topicId, typingUsers)
        }.toMap()
    }

    override suspend fun sendTyping(topicId: String): Result<Boolean> = withContext(dispatcherProvider.io) {
        io {
            tinode.messageKp(topicId = topicId)
            true
        }
    }

    override suspend fun subscribeToTypingIndicator() {
        // Starts each subscription with no typing users, so entries from an earlier collection do
        // not carry over.
        typingIndicatorsCache.clear()
        tinode.geInfoFlow()
            .filter { isValid(it) && isTyping(it) }
            .buffer()
            .flowOn(dispatcherProvider.default)
            .collect { info ->
                val topicTypingUsers = typingIndicatorsCache[info.topic]
                    ?: ConcurrentHashMap<String, Date>().also { typingIndicatorsCache[info.topic] = it }
                // A repeated event from the same user overwrites the date, which makes any earlier
                // pending timer for that user stale.
                topicTypingUsers[info.chatUserId] = info.date

                // tryEmit never suspends; with 64 extra slots and DROP_OLDEST, slow collectors
                // lose the oldest updates instead of blocking the collector.
                _typingIndicatorUpdates.tryEmit(
                    TypingIndicator(
                        topicId = info.topic,
                        typingUsers = topicTypingUsers
                    )
                )
                // Each typing event starts its own timer; only the timer matching the latest date
                // removes the user.
                delayNextTyping(info.topic, info.chatUserId, info.date)
            }
    }

    override suspend fun getChatMessageByRemoteSeqId(topicId: String, remoteSeqId: Int): ChatMessage? {
        return database.messagingDao().getChatMessageByRemoteSeqId(topicId, remoteSeqId)
    }

    override suspend fun sendReaction(chatId: String, emoji: CharSequence) {
        withContext(dispatcherProvider.io) {
            tinode.sendReaction(chatId, emoji)
        }
    }

    override fun subscribeToChatReaction(topicId: String): Flow<Pair<String, String>> {
        return tinode
            .geInfoFlow()
            .filter { info -> info.event == Tinode.kTopicMsgStatusModified && info.topic == topicId }
            .filter { info -> info.from != null && (info.what == "recv" || info.what == "read") }
            .map { info -> Pair(info.from, info.what) }
    }


    override suspend fun muteChat(topicId: String, mute: Boolean): Result<Boolean> {
        return withContext(dispatcherProvider.io) {
            io {
                // Updates the in-memory mute state first, then the database, then the server topic
                // data; a later failure does not roll back the earlier steps.
                inAppNotificationsService.mutedTopics[topicId] = mute
                database.messagingDao().setTopicMuted(topicId, mute)
                tinode.updateTopicPrivate(topicId, TopicPrivateData(mute = mute))
            }
        }
    }

    /**
     * Blocks the calling thread until the database read completes.
     */
    override fun isTopicMuted(topicId: String): Boolean = runBlocking {
        database.messagingDao().isTopicMuted(topicId = topicId)
    }

    // Drops the user's typing state after a delay unless a newer typing event arrived meanwhile
    private fun delayNextTyping(topicId: String, chatUserId: String, last: Date) {
        scope.launch {
            delay(Constants.Messaging.TYPING_DELAY_MIL_SEC)
            // Clears the user only if the stored date is still the one this timer was started for;
            // a newer typing event replaces the date, so the older timer leaves the entry alone.
            if (last == typingIndicatorsCache[topicId]?.get(chatUserId)) {
                typingIndicatorsCache[topicId]?.remove(chatUserId)
                if (_typingIndicatorUpdates.replayCache.isNotEmpty()) {
                    val topicTypingUsers = typingIndicatorsCache[topicId] ?: ConcurrentHashMap()
                    _typingIndicatorUpdates.tryEmit(
                        TypingIndicator(
                            topicId = topicId,
                            typingUsers = topicTypingUsers
                        )
                    )
                }
            }
        }
    }

}
