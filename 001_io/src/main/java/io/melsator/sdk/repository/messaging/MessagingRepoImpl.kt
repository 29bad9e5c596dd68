/*
 * Keeps chat topics, participants and messages in the local database, does network work through
 * the Tinode service, and holds typing indicators in memory. observeChat sets a deferred, syncs
 * the topic and its messages, and then streams the stored topic from the database.
 * triggerMessageLoad waits on that deferred before it asks messagesFetcher for a page. Sending
 * stores a local message in the Sending state, sends it with headers, and then writes back the
 * server sequence id and the final status. Typing events fill a per-topic cache that a delayed job
 * clears after four seconds. activeTopicId is shared with messagesFetcher and sets the fetch size
 * in subscribeToTopic.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.common.extensions.asResult
import io.melsator.common.extensions.safeResult
import io.melsator.common.extensions.logError
import io.melsator.common.extensions.recoverIf
import android.content.Context
import androidx.paging.PagingSource
import io.melsator.common.data.database.AppDatabase
import io.melsator.common.data.notifications.InAppNotificationsService
import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.dispatcher.provideCoroutineScope
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.messaging.ChatDomain
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.messaging.ChatMessageRelation
import io.melsator.sdk.model.messaging.ChatMessageStatus
import io.melsator.sdk.model.messaging.ChatOwnerCrossRef
import io.melsator.sdk.model.messaging.ChatParticipantCrossRef
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.TopicPrivateData
import io.melsator.sdk.model.messaging.TopicPublicData
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.messaging.TypingIndicator
import io.melsator.sdk.model.messaging.isP2PTopic
import io.melsator.sdk.model.messaging.toChatDomain
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.watchparty.WatchPartyRepo
import io.melsator.sdk.repository.watchparty.proceedTopicParticipants
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Log tag for this file. The companion object holds the same string, so log output is the same
 * whichever one a call resolves to.
 */
private const val TAG = "MessagingRepoImpl"

/**
 * Work launched here runs in a scope built on the given dispatcher that this class never cancels.
 *
 * Stores chat topics and messages in the local database; network work goes through tinode. Calls
 * run on the io dispatcher.
 *
 * Wraps each call in runCatching, so callers get a failed Result that has already been logged
 * instead of a thrown exception.
 */
internal class MessagingRepoImpl(
    internal val database: AppDatabase,
    internal val tinode: TinodeService,
    internal val session: Session,
    internal val watchPartyRepo: WatchPartyRepo,
    private val analyticsRepo: AnalyticsRepo,
    internal val inAppNotificationsService: InAppNotificationsService,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
) : MessagingRepo {
    // Scope that lives as long as the repository.
    private val scope: CoroutineScope =
        provideCoroutineScope(dispatcherProvider.io, "MessagingRepoImpl")

    /**
     * Holds the coroutine running messagesFetcher.startListen, so messagesListener can cancel the
     * previous listener before it starts another.
     */
    private var fetchMessagesJob: Job? = null

    /**
     * Id of the chat on screen, or null when none is. messagesFetcher reads it through its lambda
     * on every call, and subscribeToTopic compares against it to choose a page size.
     */
    internal val activeTopicId = AtomicReference<String?>(null)

    // Shared message fetcher that knows which topic is currently active.
    internal val messagesFetcher = ChatMessagesController(
        inAppNotificationsService, database, tinode, session, dispatcherProvider
    ) { activeTopicId.get() }

    /**
     * Set by each observeChat collection and completed in its finally block. triggerMessageLoad
     * awaits it so page loads start only after the initial sync. It is null until observeChat
     * first runs, and only the latest collection's deferred is kept.
     */
    private var syncTopic: CompletableDeferred<Unit>? = null

    // Typing indicators storage: topicId -> Map of userId -> lastTypingTime
    private val typingIndicatorsCache =
        ConcurrentHashMap<String, ConcurrentHashMap<String, Date>>()
    /**
     * With no replay, a new collector sees only updates that arrive after it subscribes; current
     * state comes from getTypingIndicator or getTypingIndicators.
     */
    private val _typingIndicatorUpdates =
        MutableSharedFlow<TypingIndicator>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )

    /**
     * Same value as the top-level TAG.
     */
    companion object {
        private const val TAG = "MessagingRepoImpl"
    }

    /**
     * Subscribes CHAT topics on the server, may refetch the topic, stores participants, and when
     * syncMessages is true fetches messages newer than the local store. It returns the refreshed
     * topic, not the topic passed in.
     */
    internal suspend fun subscribeToTopic(topic: Topic, syncMessages: Boolean): Topic {
        val isChat = topic.type == TopicType.CHAT
        SLRLog.i(TAG, "subscribeToChat access ${topic.access} $topic")
        // Make sure we're subscribed to this topic.
        if (isChat) {
            // Subscribes with an empty access string when the topic has no access data.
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
            // A failed participant request becomes an empty list, so the subscription still
            // completes. The database is written only for a non-empty list, but the topic's
            // participants are set either way.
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
        // 0 means no message with a remote sequence id is stored for the topic.
        val lastLocalSeqId = database.messagingDao()
            .getLastRemoteSeqId(topic.chatId) ?: 0
        SLRLog.i(
            TAG,
            "subscribeToChat ${topic.chatId} $lastLocalSeqId currentTopic=$currentTopic topic=$topic"
        )
        // Decides whether the local store is current. seq=0 always skips. seq=10, local=10,
        // recvSeq=10 skips. seq=10, local=0 fetches, since the first clause fails. seq=12,
        // local=10, recvSeq=10 fetches, since 12 > 10. seq=10, local=10, recvSeq=8 fetches, since
        // recvSeq differs.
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
                // Fetching starts after the last local id, so local 10 gives sinceId 11. Only the
                // first emission is awaited; it is logged and dropped, and the method returns
                // currentTopic.
                SLRLog.i(TAG, "subscribeToChat ${currentTopic.chatId} messageFetched $it")
            }.run {
                currentTopic
            }
    }

    // Stores a local message, sends it through the Tinode service, records the
    // acknowledged sequence id and updates the message status.
    private suspend fun sendMessage(
        chatId : String,
        content : String,
        type: String?,
        subtype: String?,
        reply: String?,
        eventId: String?,
        save: Boolean = true,
        mime: String? = null
    ) : Result<ChatMessage> {
        // Database and network calls run on the io dispatcher. Exceptions inside runCatching
        // become a failed Result after the onFailure log.
        return withContext(dispatcherProvider.io) {
            runCatching {
                val lastLocalSeq = database.messagingDao().getLastRemoteSeqId(chatId) ?: 0
                // Provisional sequence id, one past the last stored remote id; for example 41
                // gives 42. A server acknowledgement replaces it.
                val seqId = 1 + lastLocalSeq
                // The sender is empty when the session has no Tinode user id.
                val from = session.tinodeUserId?:""
                val created = Date()
                val result = ChatMessage(
                    topicId = chatId,
                    senderUserId = from,
                    seqId = seqId,
                    date = created,
                    text = content,
                    type = type ?: "",
                    subtype = subtype?:"",
                    replyTo = reply?:"",
                    status = ChatMessageStatus.Sending
                )
                if(save) {
                    // The insert runs as a child of the withContext scope, so it overlaps the
                    // network send, and withContext does not return until the insert finishes.
                    launch {
                        database.messagingDao().saveChatMessage(result)
                    }
                }
                // x-message-id always carries the local message id. Each other header is added
                // only when its argument is non-null.
                var headers = mutableMapOf<String, String>()
                headers["x-message-id"] = result.id
                type?.let {
                    headers["x-slr-type"] = it
                }
                subtype?.let {
                    headers["x-slr-subtype"] = it
                }
                reply?.let {
                    headers["x-slr-reply"] = it
                }
                eventId?.let {
                    headers["x-event-id"] = it
                }
                mime?.let {
                    headers["mime"] = it
                }

                val responseSend = tinode.sendMessage(chatId, content, headers)

                var state : ChatMessageStatus
                // A non-null response counts as Success and the message takes the server's seqId.
                // A null response counts as Failed and keeps the provisional id.
                responseSend?.let { resSend ->
                    state = ChatMessageStatus.Success
                    result.seqId = resSend.seqId
                    if(save) {
                        database.messagingDao().updateChatMessageSeq(chatId, resSend.seqId)
                    }
                } ?: run {
                    state = ChatMessageStatus.Failed
                }
                result.status = state
                // Updates the stored row, matched by topic and local message id, with the final
                // seqId and status; done only when the message was saved.
                if(save) {
                    database.messagingDao()
                        .updateChatMessagedByLocalSeq(
                            result.topicId,
                            result.id,
                            result.seqId,
                            state
                        )
                }
                SLRLog.i("MessagingRepoImpl", "sendMessage result $responseSend")
                result
            }.onFailure { t -> SLRLog.e("ResultExtensions", t.message, t) }
        }
    }

    /**
     * Throws when the session has no Tinode user. Otherwise it creates the topic on the server,
     * stores it with the creator as owner and participant, invites userIds, and records analytics.
     * Exceptions propagate; the public overload turns them into a failed Result.
     */
    private suspend fun createTopic(
        topicType: TopicType,
        data: TopicPublicData,
        userIds: Set<String>
    ): Topic {
        val tinodeMyUserId = session.tinodeUserId
        if (tinodeMyUserId == null) throw RuntimeException("User is not authorized")
        val topic = tinode.createTopic(data)
        SLRLog.i("MessagingRepoImpl", "createTopic $topic")

        // Watch-party stream id and name are copied from the request onto the returned topic
        // before it is saved.
        if (topicType == TopicType.WP) {
            topic.watchPartyStreamId = data.watchPartyStreamId
            topic.watchPartyStreamName = data.watchPartyStreamName
        }

        database.messagingDao().saveTopic(topic)
        database.messagingDao().saveChatOwner(
            ChatOwnerCrossRef(
                chatId = topic.chatId,
                chatUserId = tinodeMyUserId,
            )
        )
        database.messagingDao().saveChatParticipantCrossRefs(
            listOf(
                ChatParticipantCrossRef(
                    chatId = topic.chatId,
                    chatUserId = tinodeMyUserId,
                )
            )
        )

        // For WP topics, the set returned by inviteToTopic is passed on to watchPartyRepo.
        val newParticipants = inviteToTopic(topic.chatId, userIds)
        if (topicType == TopicType.WP) {
            watchPartyRepo.processInviteParticipants(topic.chatId, newParticipants)
        }

        // The analytics count includes the creator, so three invitees give 4. Topic types other
        // than CHAT and WP record no event.
        when (topicType) {
            TopicType.CHAT -> analyticsRepo.triggerConversationEvent(
                topic.chatId,
                io.melsator.sdk.model.analytics.TopicType.CHAT,
                CommonKind.CONVERSATION_CREATED,
                userIds.size + 1 /* +1 current creator id */
            )

            TopicType.WP -> analyticsRepo.triggerCallEvent(
                topic.chatId,
                io.melsator.sdk.model.analytics.TopicType.CALL,
                CommonKind.NEW_CALL,
                userIds.size + 1 /* +1 current creator id */
            )

            else -> {}
        }

        return topic
    }

    /**
     * Success(true) only for an acknowledged send. A null server response gives success(false),
     * and a thrown error gives a failure.
     */
    internal suspend fun sendInviteChatWaveMessage(topicId: String, content: String): Result<Boolean> =
        sendMessage(
            chatId = topicId,
            content = content,
            type = "invite",
            subtype = "watch",
            reply = null,
            eventId = null,
        ).map { it.status == ChatMessageStatus.Success }

    // A failed send yields a successful result holding null.
    internal suspend fun sendInviteAccepted(topicId: String, content: String): Result<ChatMessage?> =
        withContext(dispatcherProvider.io) {
            // A failure from the inner sendMessage is turned into null by getOrNull. This
            // runCatching catches only what escapes that call.
            runCatching {
                sendMessage(
                    chatId = topicId,
                    content = content,
                    type = "chat",
                    subtype = "invite_accepted_chat",
                    reply = null,
                    eventId = null
                ).getOrNull()
            }.onFailure { error ->
                SLRLog.e("ResultExtensions", error.message, error)
            }
        }

    // Drops the user's typing state unless a newer typing event arrived meanwhile
    private fun delayNextTyping(topicId: String, chatUserId: String, last: Date) {
        scope.launch {
            // Example: an event at t0 schedules a check at t0+4s. A newer event at t0+2s stores a
            // later date, so the first check leaves the entry, and the check from the second event
            // removes it at t0+6s.
            delay(4000L)
            typingIndicatorsCache[topicId]?.let { map ->
                val current = map[chatUserId]
                if (current != null && !current.after(last)) {
                    map.remove(chatUserId)
                    // Emits the same map object that stays in the cache, after the user has been
                    // removed from it.
                    _typingIndicatorUpdates.tryEmit(TypingIndicator(topicId, map))
                }
            }
        }
    }

    /**
     * Passing null means no chat is active, so later background fetches use the one-message page.
     */
    override fun setActiveChatId(chatId: String?) {
        SLRLog.d(TAG, "setActiveChatId $chatId")
        activeTopicId.set(chatId)
    }

    override fun getActiveChatId() = activeTopicId.get() as String?

    override suspend fun messagesListener() {
        // Cancels the earlier listener so repeated calls never run two of them. The method returns
        // right after launching.
        fetchMessagesJob?.cancel()
        fetchMessagesJob = scope.launch {
            messagesFetcher.startListen()
        }
    }

    /**
     * Paging source over the topic's messages, limited to the given statuses.
     */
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
        // Waits for the initial sync of the latest observeChat, if one exists.
        syncTopic?.await()
        SLRLog.i(TAG, "triggerMessageLoad after $topicId sinceId")

        // Returns the first value the fetch emits.
        return messagesFetcher.fetchChatMessages(topicId, isExist, sinceId = sinceId, beforeId = beforeId, limit = limit).first()
    }

    override fun clearMessageLoadRequest(topicId: String) {
        messagesFetcher.removeTopic(topicId)
    }

    /**
     * Runs in the background and returns at once. It quits when the topic is not stored locally.
     */
    override fun messageRead(message: ChatMessage) {
        scope.launch {
            val topic = database.messagingDao().getTopic(message.topicId) ?: return@launch
            // Skips messages at or below readSeq and the user's own messages, but only once
            // readSeq is non-zero. With readSeq=5, seq 5 is skipped and seq 7 is reported. With
            // readSeq=0, every message is reported, including the user's own.
            if ((message.seqId <= topic.readSeq || message.senderUserId == session.tinodeUserId) && topic.readSeq != 0) {
                // Already read or own message
                return@launch
            }
            SLRLog.i(TAG, "messageRead ${message.topicId} message seqId ${message.seqId}")
            database.messagingDao().updateChatMessageSeq(message.topicId, message.seqId)
            tinode.messageRead(message.topicId, message.seqId)
        }
    }

    /**
     * A new topic has been created
     * we need to ensure our database is up to date
     */
    override suspend fun proceedNewTopic(topicId: String, userId: String?) {
        // Only non-P2P topics are handled here.
        if (topicId.isP2PTopic) {
            return
        }
        // runCatching is inline, so the early returns leave the whole method. Errors are caught,
        // and the Result built from them is never returned to the caller.
        runCatching {
            val topic = tinode.getTopic(topicId)
            SLRLog.i("MessagingRepoImpl", "proceedNewTopic $topic")
            // Managed groups are never stored.
            if (topic.type == TopicType.MANAGED_GROUP) {
                return
            }
            // A topic already stored is left as it is, with no new save or subscription.
            if (database.messagingDao().isChatExist(topicId)) {
                return
            }
            database.messagingDao().saveTopic(topic)
            // New watch parties go to watchPartyRepo; every other type is subscribed as a chat.
            if (topic.type == TopicType.WP) {
                watchPartyRepo.proceedNewWatchParty(topic, userId)
            } else {
                subscribeToChat(topic)
            }
        }.asResult()
    }

    /**
     * A topic not in the database is handled as a new topic instead of refreshing its
     * participants.
     */
    override suspend fun updateTopicParticipants(topicId: String): Unit = withContext(dispatcherProvider.io) {
            val topic = database.messagingDao().getTopic(topicId)
            if (topic == null) {
                proceedNewTopic(topicId, null)
                return@withContext
            }
            updateTopicParticipantsWork(topicId)
    }

    override suspend fun inviteChat(topic: Topic, joinMessage: String, acceptMessage: String) = withContext(dispatcherProvider.io) {
        inviteChatWork(topic, joinMessage, acceptMessage)
    }

    override suspend fun isTopicExists(chatId: String): Boolean = database.messagingDao().isChatExist(chatId)

    /**
     * Returns the stored topic unless fetch is true or no copy is stored. A network result is
     * saved before it is returned. If the network call fails and a stored copy exists, that copy
     * is returned as success; with no copy the failure is returned.
     */
    override suspend fun getTopic(
        chatId: String,
        fetch: Boolean
    ): Result<Topic> = withContext(dispatcherProvider.io) {
        val topicDao = database.messagingDao()
        val dbTopic = topicDao.getTopic(chatId)
        if (!fetch && dbTopic != null) {
            return@withContext Result.success(dbTopic)
        }
        return@withContext  runCatching {
            val topic = tinode.getTopic(chatId)
            topicDao.saveTopic(topic)
            topic
        }.asResult().recoverIf({ dbTopic != null}) { _ ->
            Result.success(dbTopic!!)
        }
    }

    /**
     * The subscription work is done by SubscribeToChatLambda on the io dispatcher.
     */
    override suspend fun subscribeToChat(topic: Topic): Result<Topic> = withContext(dispatcherProvider.io) {
        SubscribeToChatLambda(topic, this@MessagingRepoImpl).invoke()
    }

    override fun getChats(): Flow<List<ChatDomain>> {
        return database.messagingDao().getChats().flowOn(dispatcherProvider.io)
    }

    /**
     * Deletes each removed id one at a time, then saves the current topics in one call.
     */
    override suspend fun syncChats(actual: List<Topic>, deletedIds: Set<String>) {
        val dao = database.messagingDao()
        if (deletedIds.isNotEmpty()) {
            deletedIds.forEach { dao.deleteChat(it) }
        }
        if (actual.isNotEmpty()) dao.saveChats(actual)
    }

    /**
     * A cold flow. Each collection syncs the chat once, emits Unit, and then streams the stored
     * topic as ChatDomain. The deferred is completed in finally even when the sync throws, so
     * triggerMessageLoad cannot wait forever, but the exception still reaches the collector.
     */
    override fun observeChat(chatId: String): Flow<ChatDomain> {
        return flow<Unit> {
            val deferred = CompletableDeferred<Unit>()
            syncTopic = deferred
            try {
                // A non-null isTopicSynced result counts as synced.
                val isTopicSynced = tinode.isTopicSynced(chatId) != null

                val savedLocally = database.messagingDao().getTopic(chatId)
                // Uses the server topic when none is stored locally; that topic is not saved here.
                val localTopic = savedLocally ?: run {
                    SLRLog.i("MessagingRepoImpl", "observeChat $chatId localTopic null")
                    tinode.getTopic(chatId)
                }
                if (localTopic.type == TopicType.CHAT) {
                    // Unread count is seq minus readSeq; for example 25 - 20 removes 5 from the
                    // session total.
                    val newMessagesCount = localTopic.seq - localTopic.readSeq
                    SLRLog.i("MessagingRepoImpl", "observeChat newMessagesCount $newMessagesCount")
                    session.decreaseTotalUnreadMessagesCount(chatId, newMessagesCount)
                }
                // Checks for the substring RW. "JRWPS" matches, but "JWRPS" does not, even though
                // it grants both.
                val hasRWPermission = localTopic.access?.want?.contains("RW") == true
                SLRLog.i("MessagingRepoImpl", "observeChat $chatId hasRWPermission $hasRWPermission isSynced $isTopicSynced")
                // An unsynced topic is subscribed and fetched only with RW. A synced topic always
                // has its messages fetched, and with RW it is also merged and its participants
                // refreshed.
                if (!isTopicSynced) {
                    if (hasRWPermission) {
                        subscribeToTopic(localTopic, syncMessages = false)
                        ObserveChatFetchMessages(this@MessagingRepoImpl, chatId, localTopic)()
                    }
                } else {
                    ObserveChatFetchMessages(this@MessagingRepoImpl, chatId, localTopic)()
                    if (hasRWPermission) {
                        // keep the highest sequence numbers known locally or on the server
                        val sdkTopic = tinode.getTopic(chatId)
                        // Example: local seq 30 and server seq 28 store 30, so a stale server view
                        // never moves sequence numbers back.
                        val merged = sdkTopic.copy(
                            seq = maxOf(localTopic.seq, sdkTopic.seq),
                            readSeq = maxOf(localTopic.readSeq, sdkTopic.readSeq),
                            recvSeq = maxOf(localTopic.recvSeq, sdkTopic.recvSeq),
                        )
                        database.messagingDao().saveTopic(merged)
                        updateTopicParticipants(merged.chatId)
                    }
                }
                // This single emission starts the database observation below.
                emit(Unit)
            } finally {
                deferred.complete(Unit)
            }
        }.flowOn(dispatcherProvider.io)
            .flatMapMerge {
                // Keeps emitting database changes to the topic after the sync finishes.
                database.messagingDao().observeTopic(chatId)
                    .map { it.toChatDomain() }
            }
    }

    override fun getChat(chatId: String): Flow<ChatDomain> {
        return database.messagingDao().getChat(chatId).flowOn(dispatcherProvider.io)
    }

    /**
     * The reply id is sent as the reply header, with type chat and subtype emoji_reaction.
     */
    override suspend fun sendEmoji(
        chatId: String,
        content: String,
        replyToMessage: String?
    ): Result<Boolean> {
        return sendMessage(
            chatId,
            content,
            "chat",
            "emoji_reaction",
            replyToMessage,
            null
        ).map {
            it.status == ChatMessageStatus.Success
        }
    }

    ///region TOPICS
    override suspend fun resendMessage(item: ChatMessage): Result<ChatMessage> = withContext(dispatcherProvider.io) {
        // The old row is deleted first. The four arguments select the public overload, so the
        // message goes out with a new local id, item.type as its type and no reply.
        database.messagingDao().deleteChatMessage(item)
        val topicId = item.topicId
        val text = item.text
        val type = item.type
        return@withContext sendMessage(topicId, text, null, type)
    }

    /**
     * Adds no subtype or event id.
     */
    override suspend fun sendMessage(
        chatId: String,
        content: String,
        replyToMessage: String?,
        type: String?
    ): Result<ChatMessage> = sendMessage(chatId, content, type, null, replyToMessage, null)

    /**
     * Removes the message from the local database only.
     */
    override suspend fun deleteMessage(item: ChatMessage): Unit =
        withContext(dispatcherProvider.io) {
            database.messagingDao().deleteChatMessage(item)
        }

    override suspend fun createTopic(
        topicType: TopicType,
        data: TopicPublicData,
        userIds: Set<String>,
        forceNew: Boolean
    ): Result<Topic> =
        withContext(dispatcherProvider.io) {
            try {
                val userId = session.tinodeUserId ?: throw RuntimeException("User is not authorized")
                // Reuse an existing chat with the same participants unless a new one is forced or the topic is WP
                val topic: Topic? = when {
                    // Watch parties and forced requests always create a new topic.
                    forceNew || topicType == TopicType.WP -> null
                    else -> {
                        val chatParticipants = database.messagingDao().getChatsParticipants(userId)
                        val usersIdSorted = userIds.sorted()
                        // Compares sorted lists, so order does not matter: userIds {b, a} matches
                        // a stored chat with [b, a]. The first match wins.
                        val existingChatId = chatParticipants.filter { it.value.sorted() == usersIdSorted }.entries.firstOrNull()?.key
                        SLRLog.i("MessagingRepoImpl", "search existing chat instead of create: $existingChatId")
                        existingChatId?.let { database.messagingDao().getTopic(it) }
                    }
                }
                // If no chat matches, or the matched topic is not stored, a new topic is created.
                Result.success(topic ?: createTopic(topicType, data, userIds))
            } catch (e: Throwable) {
                SLRLog.e("ResultExtensions", e.message, e)
                Result.failure(e)
            }
        }

    override suspend fun inviteToTopic(chatId: String, userIds: Set<String>): Set<String> =
        withContext(dispatcherProvider.io) {
            inviteToTopicWork(userIds, chatId)
        }

    /**
     * Refetches the topic, subscribes, syncs its messages and saves it; errors are logged and
     * returned as a failed Result.
     */
    override suspend fun joinChat(topicId: String) = withContext(dispatcherProvider.io) {
        runCatching {
            val oldTopic = tinode.getTopic(topicId)
            // An owner ('O') access means an existing subscription, drop it before subscribing again
            if (oldTopic.access?.given?.contains('O') == true) {
                tinode.unsubscribeFromTopic(topicId, false)
            }
            // The topic returned after the subscription and message sync is what gets saved.
            val topic = subscribeToTopic(oldTopic, true)
            SLRLog.i("MessagingRepoImpl", "joinChat $topic")
            database.messagingDao().saveTopic(topic)
            topic
        }.onFailure {
            SLRLog.e("ResultExtensions", it.message, it)
        }
    }

    /**
     * Suspends while collecting. The first stored join message is the cutoff InviteMessagesFilter
     * applies to invite messages, and each message that passes goes to ObserveInviteMessage.
     */
    override suspend fun observeInviteMessages(topicId: String) {
        database.messagingDao().getJoinChatMessages(topicId, session.tinodeUserId)
            .flatMapConcat { messages ->
                val lastJoinChat = messages.firstOrNull()
                SLRLog.i("MessagingRepoImpl", "Invite lastJoin $lastJoinChat")
                database.messagingDao()
                    .observeInviteMessages(topicId)
                    .let { InviteMessagesFilter(it, lastJoinChat) }
                    .onEach(ObserveInviteMessage(this, topicId)::invoke)
            }
            .flowOn(dispatcherProvider.io)
            .collect()
    }

    override suspend fun sendUserJoinToChat(
        topicId: String,
        message: String
    ): Result<Boolean> {
        return sendMessage(
            topicId,
            message,
            "chat",
            "join_chat",
            null,
            null
        ).map { it.status == ChatMessageStatus.Success }
    }

    override suspend fun sendUserLeftChat(
        topicId: String,
        message: String
    ): Result<Boolean> {
        return sendMessage(
            topicId,
            message,
            "chat",
            "left_chat",
            null,
            null
        ).map { it.status == ChatMessageStatus.Success }
    }

    /**
     * A topic or access missing from the database throws inside runCatching, giving a failed
     * Result.
     */
    override suspend fun leaveChat(topicId: String): Result<Boolean> = withContext(dispatcherProvider.io) {
        runCatching {
            val topic = database.messagingDao().getTopic(topicId)!!
            val acs = topic.access!!

            // drop write, read, presence and share permissions
            val want = acs.given.toSet().toMutableSet().also {
                it.removeAll(listOf('W', 'R', 'P', 'S'))
            }.joinToString("")
            database.messagingDao().setWantAccess(topicId, want)
            SLRLog.i(TAG, "leaveChat $topicId $want")
            // owners stay subscribed with the reduced access
            if (!want.contains('O')) {
                // Without O the topic is fully unsubscribed. With O, as in "JAO", the code
                // unsubscribes without unsub and resubscribes asking for the reduced access.
                tinode.unsubscribeFromTopic(topicId, unsub = true)
            } else {
                tinode.unsubscribeFromTopic(topicId, unsub = false)
                tinode.subscribeToTopic(topicId, want)
            }
            true
        }.logError()
    }

    /**
     * The local row is deleted first. An owner then deletes the topic on the server, and anyone
     * else unsubscribes. The server call's Boolean is returned, or false when the topic was not
     * stored.
     */
    override suspend fun deleteChat(topicId: String): Result<Boolean> = withContext(dispatcherProvider.io) {
        runCatching {
            val topic = database.messagingDao().getTopic(topicId)
            if (topic != null) {
                database.messagingDao().deleteTopic(topicId)
                if (topic.isOwner) {
                    tinode.deleteTopic(topicId)
                } else tinode.unsubscribeFromTopic(topicId, unsub = true)
            } else false
        }.logError()

    }

    /**
     * A null topicId passes every topic's updates. Upstream work runs on the default dispatcher.
     */
    override fun observeTypingIndicator(topicId: String?): Flow<TypingIndicator> {
        return _typingIndicatorUpdates.asSharedFlow()
            .filter { topicId == null || it.topicId == topicId }
            .flowOn(dispatcherProvider.default)
    }

    override fun getTypingIndicator(topicId: String): TypingIndicator? {
        val indicators  = typingIndicatorsCache[topicId]
        // The indicator wraps the live cache map, so its contents change as users start or stop
        // typing.
        return indicators?.let { TypingIndicator(topicId, it) }
    }

    override fun getTypingIndicators(): Map<String, TypingIndicator> {
        return typingIndicatorsCache.map { (topicId, typingUsers) ->
            topicId to TypingIndicator(topicId, typingUsers)
        }.toMap()
    }

    /**
     * safeResult wraps the messageKp call.
     */
    override suspend fun sendTyping(topicId: String): Result<Boolean> = withContext(dispatcherProvider.io) {
        safeResult {
            tinode.messageKp(topicId = topicId)
            true
        }
    }

    override suspend fun subscribeToTypingIndicator() {
        // Clears the cache on every call. The method then suspends for as long as the info flow is
        // collected.
        typingIndicatorsCache.clear()
        TypingIndicatorFilterFlow(tinode.geInfoFlow(), this)
            .buffer()
            .flowOn(dispatcherProvider.default)
            .collect { info ->
                val topicTypingUsers = typingIndicatorsCache[info.topic]
                    ?: ConcurrentHashMap<String, Date>().also { typingIndicatorsCache[info.topic] = it }
                // Keeps only the latest event time per user for each topic.
                topicTypingUsers[info.chatUserId] = info.date

                // tryEmit never suspends; with one extra slot and DROP_OLDEST, slow collectors
                // lose the oldest updates instead of blocking the collector.
                _typingIndicatorUpdates.tryEmit(
                    TypingIndicator(
                        topicId = info.topic,
                        users = topicTypingUsers
                    )
                )
                // Schedules removal of this user after four seconds unless a newer event arrives
                // first.
                delayNextTyping(info.topic, info.chatUserId, info.date)
            }
    }

    override suspend fun getChatMessageByRemoteSeqId(topicId: String, remoteSeqId: Int): ChatMessage? {
        return database.messagingDao().getChatMessageByRemoteSeqId(topicId, remoteSeqId)
    }

    /**
     * Returns no Result, so a failure from the server call reaches the caller as an exception.
     */
    override suspend fun sendReaction(chatId: String, emoji: CharSequence) {
        withContext(dispatcherProvider.io) {
            tinode.sendReaction(chatId, emoji)
        }
    }

    override fun subscribeToChatReaction(topicId: String): Flow<Pair<String, String>> {
        // Emits string pairs built from the info events that ChatReactionFilterFlow keeps for this
        // topic.
        return ChatUserContentMapFlow(ChatReactionFilterFlow(tinode.geInfoFlow(), topicId))
    }

    override suspend fun muteChat(topicId: String, mute: Boolean): Result<Boolean> {
        return withContext(dispatcherProvider.io) {
            safeResult {
                // The in-memory flag and the database change before the server call, so if that
                // call throws they stay changed while a failure is returned.
                inAppNotificationsService.mutedTopics[topicId] = mute
                database.messagingDao().setTopicMuted(topicId, mute)
                tinode.updateTopicPrivate(topicId, TopicPrivateData(mute = mute))
            }
        }
    }

    /**
     * runBlocking blocks the calling thread until the database read finishes.
     */
    override fun isTopicMuted(topicId: String): Boolean = runBlocking {
        database.messagingDao().isTopicMuted(topicId = topicId)
    }

    override suspend fun blockUser(contact: TinodeContact): Result<Boolean> = withContext(dispatcherProvider.io) {
        runCatching {
            // Returns the block call's Boolean. It then unsubscribes from the topic named by the
            // contact's chatUserId.
            tinode.blockUser(contact.chatUserId, true).also {
                tinode.unsubscribeFromTopic(contact.chatUserId, true)
            }
        }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
    }

    override suspend fun sendSticker(chatId: String, data: String, fileName: String): Result<Boolean> = withContext(
        dispatcherProvider.io,
    ) {
        Result.success(false)
    }

    override suspend fun updateChatName(topicId: String, chatName: String): Result<Boolean> = withContext(dispatcherProvider.io) {
        runCatching {
            // The public data sent holds only the new name.
            val updated = tinode.updateTopicPublic(topicId, TopicPublicData(chatName))
            // Refresh the cached topic only when the server accepted the new name
            if (updated) {
                val topic = tinode.getTopic(topicId)
                database.messagingDao().saveTopic(topic)
            }
            updated
        }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
    }
}
