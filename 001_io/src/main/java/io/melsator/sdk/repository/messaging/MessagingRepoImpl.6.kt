package io.melsator.sdk.repository.messaging

import io.melsator.common.data.database.AppDatabase
import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.messaging.ChatDomain
import io.melsator.sdk.model.messaging.ChatMessageStatus
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.TopicType
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class MessagingRepoImpl(
    private val database: AppDatabase,
    private val tinode: TinodeService,
    private val session: Session,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
) : MessagingRepo {
    private var syncTopic: CompletableDeferred<Unit>? = null

    override fun getChats(): Flow<List<ChatDomain>> {
        return database.messagingDao().getChats().flowOn(dispatcherProvider.io)
    }

    override suspend fun syncChats(actual: List<Topic>, deletedIds: Set<String>) {
        val dao = database.messagingDao()
        if (deletedIds.isNotEmpty()) {
            deletedIds.forEach { dao.deleteChat(it) }
        }
        if (actual.isNotEmpty()) dao.saveChats(actual)
    }

    override fun observeChat(chatId: String): Flow<ChatDomain> {
        return flow<Unit> {
            val deferred = CompletableDeferred<Unit>()
            syncTopic = deferred
            val isTopicSynced = tinode.isTopicSynced(chatId) != null

            val savedLocally = database.messagingDao().getTopic(chatId)
            val localTopic = savedLocally ?: run {
                SLRLog.i("MessagingRepoImpl", "observeChat $chatId localTopic null")
                tinode.getTopic(chatId)
            }
            if (localTopic.type == TopicType.CHAT) {
                val newMessagesCount = localTopic.seq - localTopic.readSeq
                SLRLog.i("MessagingRepoImpl", "observeChat newMessagesCount $newMessagesCount")
                session.decreaseTotalUnreadMessagesCount(chatId, newMessagesCount)
            }
            val hasRWPermission = localTopic.access?.want?.contains("RW") == true
            SLRLog.i("MessagingRepoImpl", "observeChat $chatId hasRWPermission $hasRWPermission isSynced $isTopicSynced")
            if (!isTopicSynced) {
                if (hasRWPermission) {
                    subscribeToTopic(localTopic, syncMessages = false)
                    fetchMessages(chatId, localTopic)
                }
            } else {
                fetchMessages(chatId, localTopic)
                if (hasRWPermission) {
                    // keep the highest sequence numbers known locally or on the server
                    val sdkTopic = tinode.getTopic(chatId)
                    val merged = sdkTopic.copy(
                        seq = maxOf(localTopic.seq, sdkTopic.seq),
                        readSeq = maxOf(localTopic.readSeq, sdkTopic.readSeq),
                        recvSeq = maxOf(localTopic.recvSeq, sdkTopic.recvSeq),
                    )
                    database.messagingDao().saveTopic(merged)
                    updateTopicParticipants(merged.chatId)
                }
            }
            emit(Unit)
            deferred.complete(Unit)
        }.flowOn(dispatcherProvider.io)
            .flatMapMerge {
                database.messagingDao().observeTopic(chatId)
                    .map { it.toChatDomain() }
            }
    }

    override fun getChat(chatId: String): Flow<ChatDomain> {
        return database.messagingDao().getChat(chatId).flowOn(dispatcherProvider.io)
    }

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

}
