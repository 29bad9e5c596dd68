/*
 * A reducer that copies the state with the given paging data as failedChatMessages and leaves
 * every other field unchanged.
 */
package io.melsator.sdk.messaging.chat

import androidx.paging.PagingData
import io.melsator.sdk.model.messaging.ChatMessage

internal class ChatMessagesAltStateUpdate(private val messages: PagingData<ChatMessage>) :
    ChatStateUpdate {
    override fun invoke(p1: ChatState): ChatState = p1.copy(
        failedChatMessages = messages,
    )
}
