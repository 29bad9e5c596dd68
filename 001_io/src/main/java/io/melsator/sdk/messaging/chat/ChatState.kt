/*
 * Holds one immutable snapshot of a chat screen's state as a data class, so any change means
 * building a new instance with copy, and equality compares every property.
 */
package io.melsator.sdk.messaging.chat

import androidx.paging.PagingData
import io.melsator.sdk.messaging.common.ChatHeader
import io.melsator.sdk.messaging.common.MessengerPromo
import io.melsator.sdk.model.messaging.ChatDomain
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.tinodecontact.TinodeContact

/**
 * Defaults describe a connected, not-loading screen with no chat, topic, messages, reply target,
 * typing users or promo, and zero new messages.
 */
internal data class ChatState(
    val chatId: String = "",
    val chat: ChatDomain? = null,
    val topic: Topic? = null,
    val isLoading: Boolean = false,
    val showWpButton: Boolean = false,
    val chatMessages: PagingData<ChatMessage>? = null,
    val failedChatMessages: PagingData<ChatMessage>? = null,
    val networkConnection: Boolean = true,
    val emptyState: EmptyState? = null,
    val typingUsersIndicator: List<TinodeContact>? = null,
    val replyToMessage: ChatMessage? = null,
    val subTitleText: SubTitleText? = null,
    val totalNewMessagesCount: Int = 0,
    val promo: MessengerPromo? = null,
    val chatHeader: ChatHeader? = null,
)
