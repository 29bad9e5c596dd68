/*
 * Forwards each emitted PagingData into the view model's state through ChatMessagesAltStateUpdate,
 * which stores it in the failed-messages field.
 */
package io.melsator.sdk.messaging.chat

import androidx.paging.PagingData
import io.melsator.sdk.model.messaging.ChatMessage
import kotlinx.coroutines.flow.FlowCollector

internal class ChatMessagesAltCollector(
    private val viewModel: ChatViewModel,
) : FlowCollector<PagingData<ChatMessage>> {
    override suspend fun emit(value: PagingData<ChatMessage>) =
        viewModel.updateState(
            reducer = ChatMessagesAltStateUpdate(value),
        )
}
