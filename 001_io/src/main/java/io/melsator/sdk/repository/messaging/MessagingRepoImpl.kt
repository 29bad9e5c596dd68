package io.melsator.sdk.repository.messaging

import io.melsator.common.data.database.AppDatabase
import io.melsator.common.data.notifications.InAppNotificationsService
import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.dispatcher.provideCoroutineScope
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.messaging.TypingIndicator
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.watchparty.WatchPartyRepo
import io.melsator.sdk.repository.watchparty.proceedTopicParticipants
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first

class MessagingRepoImpl(
    private val database: AppDatabase,
    private val tinode: TinodeService,
    private val session: Session,
    private val watchPartyRepo: WatchPartyRepo,
    private val analyticsRepo: AnalyticsRepo,
    private val inAppNotificationsService: InAppNotificationsService,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
) : MessagingRepo {

    // Scope that lives as long as the repository.
    private val scope: CoroutineScope =
        dispatcherProvider.io.provideCoroutineScope("MessagingRepoImpl")

    private var fetchMessagesJob: Job? = null

    private val activeTopicId = AtomicReference<String?>(null)

    // Shared message fetcher that knows which topic is currently active.
    private val messagesFetcher = ChatMessagesController(
        inAppNotificationsService, database, tinode, session, dispatcherProvider
    ) { activeTopicId.get() }

    private var syncTopic: CompletableDeferred<Unit>? = null

    // Typing indicators storage: topicId -> Map of userId -> lastTypingTime
    private val typingIndicatorsCache =
        ConcurrentHashMap<String, ConcurrentHashMap<String, Date>>()
    /**
     * With no replay and one slot that drops the oldest entry, a slow collector sees only the
     * newest pending indicator and never blocks the emitter.
     */
    private val _typingIndicatorUpdates =
        MutableSharedFlow<TypingIndicator>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )

    companion object {
        private const val TAG = "MessagingRepoImpl"
    }

    private suspend fun subscribeToTopic(topic: Topic, syncMessages: Boolean): Topic {
        val isChat = topic.type == TopicType.CHAT
        SLRLog.i(TAG, "subscribeToChat access ${topic.access} $topic")
        // Make sure we're subscribed to this topic.
        if (isChat) {
            // An unknown given access is passed as an empty string rather than null.
            val given = topic.access?.given ?: ""
            tinode.subscribeToTopic(topic.chatId, given)
        }
        // Refresh the topic when its wanted access is known and lacks 'S'
        val currentTopic = if (topic.access?.want?.contains('S') == false) {
            tinode.getTopic(topic.chatId)
        } else {
            topic
        }
        if (isChat) {
            val chatId = topic.chatId
            // A failed participant lookup is treated as no participants, so the subscription still
            // completes. The database is only written when the list is non-empty, but the topic's
            // list is always replaced.
            val participants = try {
                tinode.getTopicParticipants(chatId)
            } catch (_: Throwable) {
                null
            }.orEmpty()
            SLRLog.i(TAG, "subscribeToChat participants $participants")
            if (participants.isNotEmpty()) {
                database.proceedTopicParticipants(
                    participants, chatId, false
                )
            }
            currentTopic.participants = participants
        }
        if (!syncMessages) {
            return currentTopic
        }
        // A chat with no stored messages counts as 0, so the fetch starts at seq 1.
        val lastLocalSeqId = database.messagingDao()
            .getLastRemoteSeqId(topic.chatId) ?: 0
        SLRLog.i(
            TAG,
            "subscribeToChat ${topic.chatId} $lastLocalSeqId currentTopic=$currentTopic topic=$topic"
        )
        // Returns early without fetching when the local store has nothing to catch up on: the
        // server topic is empty (seq 0), or the store holds messages whose last seq equals the
        // topic's recvSeq and is not behind seq. For example, seq=10, recvSeq=10 and last local 10
        // skip the fetch, while last local 8 fetches from 9.
        if ((currentTopic.seq == 0 || lastLocalSeqId != 0) && (currentTopic.seq == 0 || currentTopic.recvSeq == lastLocalSeqId) && currentTopic.seq <= lastLocalSeqId) {
            return currentTopic
        }
        SLRLog.i(TAG, "subscribeToChat fetchChatMessages")
        // Fetch a full page only for the active chat
        val limit = if (topic.chatId == activeTopicId.get()) {
            40
        } else {
            1
        }
        // Fetch unsynced messages from network
        return messagesFetcher.fetchChatMessages(currentTopic.chatId, true, lastLocalSeqId + 1, 0, limit)
            .first().also {
                SLRLog.i(TAG, "subscribeToChat ${currentTopic.chatId} messageFetched $it")
            }.run {
                currentTopic
            }
    }
}
