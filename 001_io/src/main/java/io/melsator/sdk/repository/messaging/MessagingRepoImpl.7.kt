package io.melsator.sdk.repository.messaging

import io.melsator.common.data.database.AppDatabase
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.TopicPublicData
import io.melsator.sdk.model.messaging.TopicType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class MessagingRepoImpl(
    private val database: AppDatabase,
    private val session: Session,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
    private val scope: CoroutineScope
) : MessagingRepo {

    ///region TOPICS
    override suspend fun resendMessage(item: ChatMessage): Result<ChatMessage> = withContext(dispatcherProvider.io) {
        // The failed local copy is removed first so the resend does not leave a duplicate message
        // alongside the new one.
        database.messagingDao().deleteChatMessage(item)
        val topicId = item.topicId
        val text = item.text
        val type = item.type
        // The original reply target is not carried over; the resent message is sent with no reply
        // reference.
        return@withContext sendMessage(topicId, text, null, type)
    }

    override suspend fun sendMessage(
        chatId: String,
        content: String,
        replyToMessage: String?,
        type: String?
    ): Result<ChatMessage> = sendMessage(chatId, content, type, null, replyToMessage, null)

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
                // Lookup of existing chats is keyed by this user id, so no work happens without an
                // authorized session.
                val userId = session.tinodeUserId ?: throw RuntimeException("User is not authorized")
                // Reuse an existing chat with the same participants unless a new one is forced or the topic is WP
                val topic: Topic? = when {
                    forceNew || topicType == TopicType.WP -> null
                    else -> {
                        val chatParticipants = database.messagingDao().getChatsParticipants(userId)
                        val usersIdSorted = userIds.sorted()
                        // Participant lists are compared after sorting, so order does not matter;
                        // duplicates in a stored list would prevent a match against the set. If
                        // several chats match, the first entry of the map wins.
                        val existingChatId = chatParticipants.filter { it.value.sorted() == usersIdSorted }.entries.firstOrNull()?.key
                        SLRLog.i("MessagingRepoImpl", "search existing chat instead of create: $existingChatId")
                        existingChatId?.let { database.messagingDao().getTopic(it) }
                    }
                }
                // When no reusable topic is found (or reuse is skipped), a new topic is created
                // with the given participants.
                Result.success(topic ?: createTopic(topicType, data, userIds))
            } catch (e: Throwable) {
                SLRLog.e("ResultExtensions", e.message, e)
                Result.failure(e)
            }
        }

    override suspend fun inviteToTopic(chatId: String, userIds: Set<String>): Set<String> =
        withContext(dispatcherProvider.io) {
            inviteToTopicWork(userIds, this@MessagingRepoImpl, chatId)
        }

}
