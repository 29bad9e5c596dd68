/*
 * Two state reducers that set a chat message as the reply target, one for ChatState and one for
 * ManagedChatState, copying every other field unchanged.
 */
package io.melsator.sdk.messaging.chat

import io.melsator.sdk.model.messaging.ChatMessage

internal class ReplyToMessageUpdate(
    private val message: ChatMessage
) : TransformerFromUpdateMessage {

    override fun invoke(updateState: ChatState): ChatState {
        return updateState.copy(replyToMessage = message)
    }
}

internal class ManagedReplyToMessageUpdate(
    private val message: ChatMessage
) : (ManagedChatState) -> ManagedChatState {
    override fun invoke(state: ManagedChatState): ManagedChatState =
        state.copy(replyToMessage = message)
}
