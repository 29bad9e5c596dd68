/*
 * Declares the messaging repository contract that the rest of the SDK codes against. It covers
 * message paging, chat list flows, sending, resending and deleting messages, topic creation and
 * membership, typing indicators, reactions, and mute and block. Only signatures are given here.
 * The defaults below are fixed at this level: implementations cannot redeclare them, so every call
 * through the interface gets these values.
 */
package io.melsator.sdk.repository.messaging

import androidx.paging.PagingSource

import io.melsator.sdk.model.messaging.ChatDomain
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.messaging.ChatMessageRelation
import io.melsator.sdk.model.messaging.ChatMessageStatus
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.TopicPublicData
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.messaging.TypingIndicator
import io.melsator.sdk.model.tinodecontact.TinodeContact

import kotlin.Pair
import kotlin.Result

import kotlinx.coroutines.flow.Flow

internal interface MessagingRepo {
    /**
     * Pages are keyed by Int and yield ChatMessageRelation, the message-plus-sender-contact pair
     * built by ChatMessagesRelationPagingSource.
     */
    fun paginatedMessagesSource(
        topicId: String,
        statusValues: List<ChatMessageStatus>
    ): PagingSource<Int, ChatMessageRelation>

    /**
     * Nullable list result, so null and an empty list can be reported separately.
     */
    suspend fun getReplyEmoji(topicId: String, replyMessageId: String): List<ChatMessage>?

    suspend fun triggerMessageLoad(
        isExist: Boolean,
        topicId: String,
        sinceId: Int = 0,
        beforeId: Int = 0,
        limit: Int = 40
    ): Boolean?

    fun clearMessageLoadRequest(topicId: String)

    /**
     * The chat list is exposed as a Flow, so callers collect updates instead of polling.
     */
    fun getChats(): Flow<List<ChatDomain>>

    /**
     * Emits null when there is no chat, unlike getChat, whose Flow type is non-null.
     */
    fun observeChat(chatId: String): Flow<ChatDomain?>
    fun getChat(chatId: String): Flow<ChatDomain>

    /**
     * Takes the current topics and the ids to delete as separate arguments.
     */
    suspend fun syncChats(actual: List<Topic>, deletedIds: Set<String>)

    /**
     * type defaults to null, and a successful Result may still hold a null message.
     */
    suspend fun sendMessage(
        chatId: String,
        content: String,
        replyToMessage: String?,
        type: String? = null
    ): Result<ChatMessage?>

    suspend fun sendEmoji(
        chatId: String,
        content: String,
        replyToMessage: String?
    ): Result<Boolean?>

    suspend fun createTopic(
        topicType: TopicType,
        data: TopicPublicData,
        userIds: Set<String>,
        forceNew: Boolean
    ): Result<Topic>

    /**
     * Returns a Set of user ids.
     */
    suspend fun inviteToTopic(chatId: String, userIds: Set<String>): Set<String>

    suspend fun deleteMessage(item: ChatMessage)

    suspend fun resendMessage(item: ChatMessage): Result<ChatMessage?>

    suspend fun subscribeToChat(topic: Topic): Result<Topic?>

    suspend fun messagesListener()

    suspend fun proceedNewTopic(topicId: String, userId: String?)

    suspend fun updateTopicParticipants(topicId: String)

    suspend fun inviteChat(topic: Topic, joinMessage: String, acceptMessage: String): Result<Boolean>

    /**
     * isTopicExists answers with a plain Boolean, while getTopic wraps a Topic in Result, with a
     * fetch flag.
     */
    suspend fun isTopicExists(chatId: String): Boolean
    suspend fun getTopic(chatId: String, fetch: Boolean): Result<Topic>

    fun messageRead(message: ChatMessage)

    suspend fun observeInviteMessages(topicId: String)

    suspend fun leaveChat(topicId: String): Result<Boolean?>
    suspend fun deleteChat(topicId: String): Result<Boolean?>

    suspend fun joinChat(topicId: String): Result<Topic?>

    /**
     * Accepts a null topicId, and the Flow may emit null indicators.
     */
    fun observeTypingIndicator(topicId: String?): Flow<TypingIndicator?>

    fun getTypingIndicator(topicId: String): TypingIndicator?

    fun getTypingIndicators(): Map<String, TypingIndicator>

    suspend fun sendTyping(topicId: String): Result<Boolean?>

    suspend fun subscribeToTypingIndicator()
    /**
     * Looks a message up by topic and its remote sequence number, returning null if none matches.
     */
    suspend fun getChatMessageByRemoteSeqId(
        topicId: String,
        remoteSeqId: Int,
    ): ChatMessage?

    suspend fun sendReaction(topicId: String, emoji: CharSequence)
    /**
     * Emits nullable pairs of two strings per reaction event.
     */
    fun subscribeToChatReaction(topicId: String): Flow<Pair<String, String>?>

    suspend fun muteChat(topicId: String, mute: Boolean): Result<Boolean?>
    /**
     * Nullable Boolean, so an unknown mute state is distinct from false.
     */
    fun isTopicMuted(topicId: String): Boolean?
    suspend fun blockUser(contact: TinodeContact): Result<Boolean?>
    suspend fun sendSticker(
        chatId: String,
        data: String,
        fileName: String,
    ): Result<Boolean?>

    /**
     * Setter paired with getActiveChatId; null is an allowed value.
     */
    fun setActiveChatId(chatId: String?)

    fun getActiveChatId(): String?

    suspend fun updateChatName(
        topicId: String,
        chatName: String,
    ): Result<Boolean>

    /**
     * Both join and leave notices take the topic and a caller-supplied message text.
     */
    suspend fun sendUserJoinToChat(topicId: String, message: String): Result<Boolean?>
    suspend fun sendUserLeftChat(topicId: String, message: String): Result<Boolean?>
}
