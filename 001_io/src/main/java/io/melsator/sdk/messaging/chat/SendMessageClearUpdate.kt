/*
 * Clears the pending reply target in chat state and leaves all other fields as they were.
 */
package io.melsator.sdk.messaging.chat

internal object SendMessageClearUpdate : TransformerFromUpdateMessage {

    override operator fun invoke(
        state: ChatState
    ): ChatState {
        return state.copy(
            replyToMessage = null
        )
    }
}
