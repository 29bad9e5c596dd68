/*
 * A reducer that replaces only the chatMessages paging data in a copy of the state.
 */
package io.melsator.sdk.messaging.chat

import androidx.paging.PagingData
import io.melsator.sdk.model.messaging.ChatMessage

internal class ChatMessagesStateUpdate(private val messages: PagingData<ChatMessage>) :
    ChatStateUpdate {
    override fun invoke(p1: ChatState): ChatState = p1.copy(
        chatMessages = messages,
    )
}
