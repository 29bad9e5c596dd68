package io.melsator.sdk.messaging.chat

import androidx.paging.PagingData
import io.melsator.sdk.model.messaging.ChatMessage
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards every paging snapshot into the state without filtering or merging.
 */
internal class ChatMessagesCollector(
    private val viewModel: ChatViewModel,
) : FlowCollector<PagingData<ChatMessage>> {
    override suspend fun emit(value: PagingData<ChatMessage>) =
        viewModel.updateState(
            update = ChatMessagesStateUpdate(value),
        )
}
