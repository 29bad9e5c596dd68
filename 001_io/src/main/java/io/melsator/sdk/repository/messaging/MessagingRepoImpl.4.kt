package io.melsator.sdk.repository.messaging

import androidx.paging.PagingSource
import io.melsator.common.data.database.AppDatabase
import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.messaging.ChatMessageRelation
import io.melsator.sdk.model.messaging.ChatMessageStatus
import io.melsator.sdk.model.messaging.TypingIndicator
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Work launched here runs in a scope built on the given dispatcher that this class never cancels.
 */
class MessagingRepoImpl @Inject constructor(
    private val database: AppDatabase,
    ioDispatcher: CoroutineDispatcher,
    private val tinode: TinodeService,
    private val session: Session
) : MessagingRepo {

    private val scope = CoroutineScope(ioDispatcher)

    private var fetchMessagesJob: Job? = null

    private val activeTopicId = AtomicReference<String?>(null)

    private val messagesFetcher = ChatMessagesController(database, tinode, scope)

    private var syncTopic: CompletableDeferred<Unit>? = null

    private val typingIndicatorsCache = ConcurrentHashMap<String, ConcurrentHashMap<String, Date>>()

    private val _typingIndicatorUpdates = MutableSharedFlow<TypingIndicator>()

    // Drops the user's typing state unless a newer typing event arrived meanwhile
    private fun delayNextTyping(topicId: String, chatUserId: String, last: Date) {
        scope.launch {
            delay(4000L)
            typingIndicatorsCache[topicId]?.let { map ->
                val current = map[chatUserId]
                // Removes the entry only if no typing event newer than the one that scheduled this
                // timer has been stored, so a fresh event keeps the user shown as typing.
                if (current != null && !current.after(last)) {
                    map.remove(chatUserId)
                    // tryEmit on a flow with no replay or buffer drops the update when no
                    // collector is ready at that moment.
                    _typingIndicatorUpdates.tryEmit(TypingIndicator(topicId, map))
                }
            }
        }
    }

    override fun setActiveChatId(chatId: String?) {
        SLRLog.d(TAG, "setActiveChatId $chatId")
        activeTopicId.set(chatId)
    }

    override fun getActiveChatId() = activeTopicId.get() as String?

    override suspend fun messagesListener() {
        // Cancels the previous listener so repeated calls keep a single collecting job.
        fetchMessagesJob?.cancel()
        fetchMessagesJob = scope.launch {
            messagesFetcher.startListen()
        }
    }

    override fun paginatedMessagesSource(topicId: String, statusValues: List<ChatMessageStatus>): PagingSource<Int, ChatMessageRelation> =
        database.messagingDao().getChatMessagesSource(topicId, statusValues)

    override suspend fun getReplyEmoji(topicId: String, replyMessageId: String) = database.messagingDao().getReplyEmoji(topicId, replyMessageId)

    override suspend fun triggerMessageLoad(
        isExist: Boolean,
        topicId: String,
        sinceId: Int,
        beforeId: Int,
        limit: Int
    ): Boolean {
        SLRLog.i(TAG, "triggerMessageLoad $isExist topicId $topicId sinceId $sinceId beforeId $beforeId limit $limit")
        // Waits for a pending topic sync before fetching, if one is set; a null syncTopic lets the
        // load go ahead at once.
        syncTopic?.await()
        SLRLog.i(TAG, "triggerMessageLoad after $topicId sinceId")

        // Only the first value emitted by the fetch is returned as the result.
        return messagesFetcher.fetchChatMessages(topicId, isExist, sinceId = sinceId, beforeId = beforeId, limit = limit).first()
    }


    override fun clearMessageLoadRequest(topicId: String) {
        messagesFetcher.removeTopic(topicId)
    }

    override fun messageRead(message: ChatMessage) {
        scope.launch {
            val topic = database.messagingDao().getTopic(message.topicId) ?: return@launch
            // Skips when the message is at or below the stored read position or was sent by the
            // current user, but only while readSeq is nonzero; a topic with readSeq 0 always marks
            // the message read.
            if ((message.seqId <= topic.readSeq || message.senderUserId == session.tinodeUserId) && topic.readSeq != 0) {
                // Already read or own message
                return@launch
            }
            SLRLog.i(TAG, "messageRead ${message.topicId} message seqId ${message.seqId}")
            // The local read position is updated before the server is notified, so the local state
            // changes even if the server call fails.
            database.messagingDao().updateChatMessageSeq(message.topicId, message.seqId)
            tinode.messageRead(message.topicId, message.seqId)
        }
    }

    companion object {
        private const val TAG = "MessagingRepoImpl"
    }

}
