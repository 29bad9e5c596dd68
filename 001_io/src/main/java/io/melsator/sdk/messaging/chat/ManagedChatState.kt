/*
 * Holds one immutable snapshot of the managed chat screen's state. Every field has a default, so
 * ManagedChatState() is a valid starting value: all fields start null except networkConnection,
 * which starts true. Because it is a data class, copy produces changed snapshots.
 */
package io.melsator.sdk.messaging.chat

import androidx.paging.PagingData

import io.melsator.sdk.messaging.common.MessengerPromo
import io.melsator.sdk.model.messaging.ChatDomain
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.tinodecontact.TinodeContact

data class ManagedChatState(
    val chat: ChatDomain? = null,
    val title: String? = null,
    val hasMessages: Boolean? = null,
    val participantsCount: Int? = null,
    val chatMessages: PagingData<ChatMessage>? = null,
    val failedChatMessages: PagingData<ChatMessage>? = null,
    val networkConnection: Boolean = true,
    val typingUsersIndicator: List<TinodeContact>? = null,
    val replyToMessage: ChatMessage? = null,
    val promo: MessengerPromo? = null
)
