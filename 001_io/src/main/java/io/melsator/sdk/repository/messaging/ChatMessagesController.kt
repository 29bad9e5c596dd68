/*
 * Routes incoming Tinode traffic into the local database: startListen collects the messages flow
 * and the info flow, passing each ChatMessage to proceedChatMessage, each ServerCtrl to
 * proceedServerCtrl and each Info to proceedInfo. fetchChatMessages requests a page of a topic's
 * history and, when that fetch mutes notifications, registers the topic in chatMessages under the
 * request id. While that entry exists, proceedChatMessage buffers the topic's non-wave messages
 * instead of saving them one by one. When the ctrl with the same id arrives, proceedServerCtrl
 * drains the buffer, saves it in one batch, advances the recv seq and sends a receipt, while
 * removeTopic drops a pending buffer.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.common.data.database.AppDatabase
import io.melsator.common.data.notifications.InAppNotificationsService
import io.melsator.common.data.tinode.ServerCtrl
import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.messaging.ChatMessageStatus
import io.melsator.sdk.model.messaging.Info
import io.melsator.sdk.model.messaging.InfoWhat
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.messaging.isP2PTopic
import io.melsator.sdk.model.messaging.isWave

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * getActiveChatId is called for each message from another user and decides one argument of
 * notifyChatMessage, and the notification service's mutedTopics map serves as a per-topic cache of
 * the database's mute flag.
 */
internal class ChatMessagesController(
    internal val inAppNotificationsService: InAppNotificationsService,
    internal val database: AppDatabase,
    internal val tinodeService: TinodeService,
    private val session: Session,
    internal val dispatcherProvider: SLRCoroutineDispatcherProvider,
    private val getActiveChatId: () -> String?,
) {

    // topicId -> (request id, messages collected until the server ctrl of that request arrives)
    @Volatile
    private var chatMessages = ConcurrentHashMap<String, Pair<Int, MutableSet<ChatMessage>>>()

    /**
     * Turns receipts into stored message status by topic and seq: READ always sets Read, RECV sets
     * Delivered only when info.chatUserId differs from the session's tinodeUserId, and other info
     * kinds change nothing.
     */
    internal suspend fun proceedInfo(info: Info) {
        SLRLog.i(TAG, "Info $info")
        database.messagingDao().run {
            when (info.what) {
                InfoWhat.READ -> {
                    updateMessageStatus(
                        topicId = info.topic,
                        sedId = info.seqId,
                        newStatus = ChatMessageStatus.Read,
                    )
                }
                InfoWhat.RECV -> {
                    if (info.chatUserId != session.tinodeUserId) {
                        updateMessageStatus(
                            topicId = info.topic,
                            sedId = info.seqId,
                            newStatus = ChatMessageStatus.Delivered,
                        )
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Checks run in order: a pending fetch buffer for the topic takes the message and stops, p2p
     * topics stop, then the topic's seq is raised and the path splits on whether the current user
     * sent the message.
     */
    internal suspend fun proceedChatMessage(message: ChatMessage) {
        SLRLog.i(TAG, "proceedChatMessage contains ${chatMessages.containsKey(message.topicId)} $message")
        // Waves skip the buffer even during a fetch and take the normal path below.
        if (chatMessages.containsKey(message.topicId) && !message.isWave()) {
            // The == false test also fails when the entry disappeared between lookups, for example
            // removed by proceedServerCtrl or removeTopic, so nothing is added then.
            if (
                chatMessages[message.topicId]
                    ?.second
                    ?.contains(message) == false
            ) {
                chatMessages[message.topicId]
                    ?.second
                    ?.add(message)
            }
            // Buffered messages are not saved here; proceedServerCtrl saves them together.
            return
        }

        if (message.topicId.isP2PTopic()) {
            return
        }

        val dao = database.messagingDao()
        val chat = dao.getTopic(message.topicId)
        SLRLog.i(TAG, "proceedChatMessage chat $chat")
        SLRLog.i(TAG, "proceedChatMessage message.seq > chat.seq ${message.seqId > (chat?.seq ?: 0)}")
        // Both paths below store Success, except a wave from another user, which is reset further
        // down.
        message.updateStatus(ChatMessageStatus.Success)

        // The stored seq only rises: with chat.seq 10, seqId 12 saves 12 while seqId 8 leaves 10.
        // No topic is created when none is stored.
        if (chat != null && message.seqId > chat.seq) {
            coroutineScope {
                database.messagingDao().saveTopic(chat.copy(seq = message.seqId))
            }
        }

        SLRLog.i(TAG, "proceedChatMessage  after message $message")
        // The x-message-id header, null when head or key is absent, is the uuid hasRemoteSeq uses
        // to recognise a message already stored.
        val xMessageId = message.head?.get("x-message-id") as String?
        SLRLog.i(TAG, "proceedChatMessage xMessageHead $xMessageId")
        val hasMessage = database.messagingDao().hasRemoteSeq(
            topicId = message.topicId,
            senderId = message.senderUserId,
            uuid = xMessageId
        )

        SLRLog.i(TAG, "proceedChatMessage has message $hasMessage")

        // Own messages are saved unless already known by x-message-id, and the topic's read seq is
        // set and a read receipt sent only when the seq is newer than the stored read seq.
        if (session.tinodeUserId == message.senderUserId) {
            if (!hasMessage && !message.isWave()) {
                coroutineScope {
                    database.messagingDao().saveChatMessage(message)
                }
            }
            // Without a stored topic the read seq counts as 0, so any positive seq goes on to be
            // marked read.
            val chatSeq = chat?.readSeq ?: 0
            if (message.seqId  <= chatSeq) {
                return
            }
            coroutineScope {
                // the seq update above saved the topic as read before this message's send set its
                // read seq
                updateTopicReadSeq(message)
                tinodeService.messageRead(message.topicId, message.seqId)
            }
        } else {
            // Waits up to 30 s for the sender's contact to appear in the database with a non-blank
            // name; on timeout or a failed fetch the message is still saved and notified without it.
            runCatching {
                coroutineScope {
                    // The launched fetch is a child of this timeout block, so the block waits for
                    // it as well and cancels it on timeout; the save and notification below run in
                    // either case.
                    withTimeoutOrNull(30_000L) {
                        launch(dispatcherProvider.io) {
                            // The sender's public data is fetched and merged into the stored contacts,
                            // which the wait below observes.
                            runCatching {
                                tinodeService.getTinodeContactPublicData(message.senderUserId)?.let { public ->
                                    database.tinodeContactDao().mergeContacts(
                                        listOf(TinodeContact(message.senderUserId, public.externalId, public.bypassId, public.fn ?: public.title, false, public.photo?.data))
                                    )
                                }
                            }.onFailure {
                                // Cancellation, including the timeout's, is rethrown so it is not
                                // logged as a failed fetch.
                                if (it is CancellationException) throw it
                                SLRLog.e(TAG, "proceedChatMessage sender public data ${message.senderUserId}")
                            }
                        }

                        val senderFlow = database.tinodeContactDao()
                            .observeTinodeContact(message.senderUserId)
                            .filterNotNull()
                        // first() suspends until the observed contact has a non-blank chatName; on
                        // timeout message.sender stays as it was.
                        message.sender = senderFlow
                            .filter { !it.chatName.isNullOrBlank() }
                            .first()
                    }

                    SLRLog.i(TAG, "proceedChatMessage message isWave ${message.isWave()}")
                    if (message.isWave()) {
                        // This SDK keeps no separate wave store: a wave is saved as a chat message
                        // with Uninitialized status.
                        message.updateStatus(ChatMessageStatus.Uninitialized)
                    }

                    if (!hasMessage) {
                        // The save runs as a child next to the mute lookup; coroutineScope still
                        // waits for it before this method returns.
                        launch {
                            database.messagingDao().saveChatMessage(message)
                        }
                    }

                    // After the first database read for a topic, later messages for it use the
                    // cached flag without querying.
                    val isMuted = if (inAppNotificationsService.mutedTopics.contains(message.topicId)) {
                        inAppNotificationsService.mutedTopics[message.topicId]!!
                    } else {
                        val isTopicMuted = database.messagingDao().isTopicMuted(message.topicId)
                        inAppNotificationsService.mutedTopics[message.topicId] = isTopicMuted
                        isTopicMuted
                    }

                    SLRLog.i(TAG, "isMuted $isMuted getActiveChatId ${getActiveChatId()}")

                    // chat still holds the seq read before the update above, so with a stored seq
                    // of 10 a message with seqId 12 notifies while a replayed 8 does not; non-CHAT
                    // topics never notify here.
                    if (
                        chat?.type == TopicType.CHAT
                        && message.seqId > chat.seq
                    ) {
                        // The second argument is false for waves and for the chat currently open.
                        inAppNotificationsService.notifyChatMessage(
                            message, !message.isWave() && getActiveChatId() != message.topicId, !isMuted
                        )
                    }
                }
            }.onFailure {
                // Cancellation is rethrown so the collector can still stop; any other failure is
                // only logged and the next message is handled.
                if (it is CancellationException) throw it
                SLRLog.e(TAG, "proceedChatMessage failed for ${message.topicId}")
            }
        }
    }

    /**
     * Only a ctrl whose id parses as Int and equals the request id stored for its topic is
     * handled; anything else returns at once. attempt counts the retries made while the buffer is
     * smaller than the server's count.
     */
    internal suspend fun proceedServerCtrl(ctrl: ServerCtrl, attempt: Int) {
        SLRLog.i(TAG, "proceedServerCtrl contain ${ chatMessages.containsKey(ctrl.topic) } id ${ chatMessages[ctrl.topic]?.first } ctrl: $ctrl")
        val ctrlId = runCatching {
            ctrl.id.toInt()
        }.getOrNull() ?: return
        val stored = chatMessages[ctrl.topic]

        if (!chatMessages.containsKey(ctrl.topic) || stored == null || ctrlId != stored.first) {
            return
        }

        // Attempts 0, 1 and 2 each wait 200 ms on a mismatch; with count 20 and 18 buffered it
        // waits and retries. A missing count never equals the size, and an unparsable one throws
        // and is only logged, after which saving goes ahead.
        if (attempt < 3) {
            try {
                // the server reports how many messages it sent; wait for late ones before saving
                val dataCount = ctrl.paramsMap?.get("count")?.toStringUtf8()?.toInt()
                SLRLog.i(TAG, "proceedServerCtrl dataCount $dataCount")
                if (dataCount != chatMessages[ctrl.topic]?.second?.size) {
                    SLRLog.i(TAG, "proceedServerCtrl need delay")
                    delay(200L)
                    if (dataCount != chatMessages[ctrl.topic]?.second?.size) {
                        SLRLog.i(TAG, "proceedServerCtrl repeat ctrl")
                        proceedServerCtrl(ctrl, attempt + 1)
                    }
                }
            } catch (e: Exception) {
                SLRLog.e(TAG, "proceedServerCtrl get count")
            }
        }

        // When a retry has already saved and removed the entry, this returns null and the outer
        // call ends, so the set is saved once.
        val (_, set) = chatMessages.remove(ctrl.topic) ?: return
        set.forEach { message ->
            message.status = ChatMessageStatus.Success
        }
        val dao = database.messagingDao()
        dao.saveChatMessages(set.toList())
        // With seqIds 5 to 12 saved, savedSeqId is 12; the recv seq moves to 12 only when the last
        // remote seq is known and at most 12, while the receipt is sent regardless. An empty
        // buffer sends nothing.
        set.map { it.seqId }.maxOrNull()?.let { savedSeqId ->
            val lastRemoteId = dao.getLastRemoteSeqId(ctrl.topic)
            SLRLog.i(
                TAG,
                "proceedServerCtrl read ${ctrl.topic} saved seqId $savedSeqId lastRemoteId $lastRemoteId"
            )
            if (lastRemoteId != null && lastRemoteId <= savedSeqId) {
                dao.updateChatMessageRecvSeq(ctrl.topic, savedSeqId)
            }
            tinodeService.messageReceived(ctrl.topic, savedSeqId)
        }
    }

    /**
     * Runs both collectors concurrently and suspends until both end, since coroutineScope waits
     * for its children.
     */
    suspend fun startListen() {
        coroutineScope {
            launch {
                tinodeService.getMessagesFlow().collect { data ->
                    when (data) {
                        is ChatMessage -> proceedChatMessage(data)
                        is ServerCtrl -> proceedServerCtrl(data, 0)
                    }
                }
            }
            launch {
                tinodeService.infoFlow.collect { proceedInfo(it) }
            }
        }
    }

    /**
     * Only one fetch per topic is tracked: while a buffer exists for chatId the call returns
     * flowOf(true) without a request. With muteNotification false no buffer is registered, so the
     * fetched messages take the per-message path in proceedChatMessage.
     */
    suspend fun fetchChatMessages(
        chatId: String,
        muteNotification: Boolean = true,
        sinceId: Int,
        beforeId: Int,
        limit: Int,
    ): Flow<Boolean> {
        SLRLog.i(TAG, "fetchChatMessages chatId: $chatId ${ chatMessages.containsKey(chatId) } mute $muteNotification")
        if (chatMessages.containsKey(chatId)) {
            return flowOf(true)
        }

        inAppNotificationsService.pauseNotifications(muteNotification, chatId)
        // The request id is taken first: updatesFlow has no replay and the replies can come back at
        // once, so the buffer and the wait for the ctrl are in place before the request goes out.
        val id = tinodeService.getNextId()

        if (muteNotification) {
            // Stored as Int because proceedServerCtrl compares it with ctrl.id parsed by toInt.
            chatMessages[chatId] = Pair(id.toInt(), mutableSetOf())
        }

        // The matching ctrl resumes the chat's notifications and emits whether the server
        // delivered messages (code 208).
        return coroutineScope {
            // UNDISPATCHED runs getServerCtrl in this thread up to its first suspension, so it is
            // already waiting when the request below is sent.
            val ctrl = async(start = CoroutineStart.UNDISPATCHED) { tinodeService.getServerCtrl(id) }
            tinodeService.getMessagesForTopic(
                chatId,
                sinceId = sinceId,
                beforeId = beforeId,
                limit = limit,
                id = id,
            )
            // ctrl.await() suspends until the matching ctrl arrives, so the flow is returned only
            // after the server replied and wraps that single ctrl.
            FetchChatMessagesFilterFlow(flowOf(ctrl.await()), chatId, id.toInt(), this@ChatMessagesController)
                .let { FetchChatMessagesMapFlow(it, this@ChatMessagesController, chatId) }
        }
    }

    /**
     * The buffered messages are discarded unsaved, and a later ctrl for this topic finds no entry
     * and returns.
     */
    fun removeTopic(topicId: String) {
        SLRLog.i(TAG, "removeTopic topicId $topicId")
        chatMessages.remove(topicId)
    }

    private companion object {
        private const val TAG = "ChatMessagesController"
    }
}
