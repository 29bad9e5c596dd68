/*
 * Feeds each emitted stream of failed messages into the view model's state through
 * FailedChatMessagesUpdate.
 */
package io.melsator.sdk.messaging.chat

import androidx.paging.PagingData
import io.melsator.sdk.model.messaging.ChatMessage
import kotlinx.coroutines.flow.FlowCollector

internal class FailedChatMessagesCollector(private val model: ManagedChatViewModel) : FlowCollector<PagingData<ChatMessage>> {
    override suspend fun emit(data: PagingData<ChatMessage>) {
        // The reducer runs with the current state as its receiver.
        model.updateState { FailedChatMessagesUpdate(data)(this) }
    }
}
