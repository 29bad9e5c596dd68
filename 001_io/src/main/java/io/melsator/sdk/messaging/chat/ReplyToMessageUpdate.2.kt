package io.melsator.sdk.messaging.chat

import io.melsator.sdk.model.messaging.ChatMessage

/**
 * State reducer that replaces replyTo with the given message, overwriting any earlier reply
 * target.
 */
internal class ReplyToMessageUpdate(
    private val message: ChatMessage
) : (ManagedChatState) -> ManagedChatState {
    override fun invoke(state: ManagedChatState): ManagedChatState =
        state.copy(replyTo = message)
}
