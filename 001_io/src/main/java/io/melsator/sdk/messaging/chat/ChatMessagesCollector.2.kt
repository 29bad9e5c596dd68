package io.melsator.sdk.messaging.chat

import androidx.paging.PagingData
import io.melsator.sdk.model.messaging.ChatMessage
import kotlinx.coroutines.flow.FlowCollector

internal class ChatMessagesCollector(private val model: ManagedChatViewModel) : FlowCollector<PagingData<ChatMessage>> {
    /**
     * Each new PagingData emission overwrites the previous one in the chat state.
     */
    override suspend fun emit(data: PagingData<ChatMessage>) {
        model.updateState { ChatMessagesUpdate(data)(this) }
    }
}
