/*
 * State reducer that replaces only the failed-message PagingData in ManagedChatState and copies
 * every other field as it is.
 */
package io.melsator.sdk.messaging.chat

import androidx.paging.PagingData
import io.melsator.sdk.model.messaging.ChatMessage

internal class FailedChatMessagesUpdate(
    private val data: PagingData<ChatMessage>
) : (ManagedChatState) -> ManagedChatState {
    override fun invoke(updateState: ManagedChatState): ManagedChatState =
        updateState.copy(failedChatMessages = data)
}
