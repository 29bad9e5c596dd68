/*
 * Two collectors push each emitted PagingData of chat messages into view model state: one through
 * ChatMessagesStateUpdate on ChatViewModel, the other through ChatMessagesUpdate on
 * ManagedChatViewModel.
 */
package io.melsator.sdk.messaging.chat

import androidx.paging.PagingData
import io.melsator.sdk.model.messaging.ChatMessage
import kotlinx.coroutines.flow.FlowCollector

internal class ChatMessagesCollector(
    private val viewModel: ChatViewModel,
) : FlowCollector<PagingData<ChatMessage>> {
    override suspend fun emit(value: PagingData<ChatMessage>) =
        viewModel.updateState(
            reducer = ChatMessagesStateUpdate(value),
        )
}

internal class ManagedChatMessagesCollector(private val model: ManagedChatViewModel) : FlowCollector<PagingData<ChatMessage>> {
    override suspend fun emit(data: PagingData<ChatMessage>) {
        // The lambda runs with the current state as its receiver, so the reducer is applied to
        // this.
        model.updateState { ChatMessagesUpdate(data)(this) }
    }
}
