/*
 * State reducer that swaps in a new PagingData of chat messages and leaves every other
 * ManagedChatState field unchanged.
 */
package io.melsator.sdk.messaging.chat

import androidx.paging.PagingData
import io.melsator.sdk.model.messaging.ChatMessage

internal class ChatMessagesUpdate(
    private val data: PagingData<ChatMessage>
) : (ManagedChatState) -> ManagedChatState {
    override fun invoke(updateState: ManagedChatState): ManagedChatState =
        updateState.copy(chatMessages = data)
}
