package io.melsator.sdk.repository.messaging

import io.melsator.common.data.database.AppDatabase
import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.messaging.ChatMessageStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

/**
 * Stores chat topics and messages in the local database; network work goes through tinode. Calls
 * run on the io dispatcher.
 */
class MessagingRepoImpl(
    private val database: AppDatabase,
    private val tinode: TinodeService,
    private val session: Session,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider
) : MessagingRepo {

    private val scope = CoroutineScope(dispatcherProvider.io)
    /**
     * Failures are caught and logged, and come back as a failed Result, so callers must check the
     * Result.
     */
    override suspend fun joinChat(topicId: String) = withContext(dispatcherProvider.io) {
        runCatching {
            val oldTopic = tinode.getTopic(topicId)
            // An owner ('O') access means an existing subscription, drop it before subscribing again
            if (oldTopic.access?.given?.contains('O') == true) {
                tinode.unsubscribeFromTopic(topicId, false)
            }
            // The topic is saved locally only after the subscribe succeeds, so a failed join
            // leaves the stored topic unchanged.
            val topic = subscribeToTopic(oldTopic, true)
            SLRLog.i("MessagingRepoImpl", "joinChat $topic")
            database.messagingDao().saveTopic(topic)
            topic
        }.onFailure {
            SLRLog.e("ResultExtensions", it.message, it)
        }
    }

    override suspend fun observeInviteMessages(topicId: String) {
        // Invite handling restarts on every new join list. Only invites after the latest join
        // message for this user are passed on.
        database.messagingDao().getJoinChatMessages(topicId, session.tinodeUserId)
            .flatMapConcat { messages ->
                val lastJoinChat = messages.firstOrNull()
                SLRLog.i("MessagingRepoImpl", "Invite lastJoin $lastJoinChat")
                database.messagingDao()
                    .observeInviteMessages(topicId)
                    .inviteFilter(lastJoinChat)
                    .onEach(inviteRelationHandler(messagingRepo = this, topicId = topicId))
            }
            .flowOn(dispatcherProvider.io)
            .collect()
    }

    override suspend fun sendUserJoinToChat(
        topicId: String,
        message: String
    ): Result<Boolean> {
        // True only when the sent message reports Success. A send that fails outright gives a
        // failed Result, not false.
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
        // Same as the join message, but with the "left_chat" type.
        return sendMessage(
            topicId,
            message,
            "chat",
            "left_chat",
            null,
            null
        ).map { it.status == ChatMessageStatus.Success }
    }

}
