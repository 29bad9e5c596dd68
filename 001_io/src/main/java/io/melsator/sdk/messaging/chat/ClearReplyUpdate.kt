/*
 * Reducer step that returns the state with replyToMessage cleared.
 */
package io.melsator.sdk.messaging.chat

internal object ClearReplyUpdate : (ManagedChatState) -> ManagedChatState {
    override fun invoke(state: ManagedChatState): ManagedChatState = state.copy(replyToMessage = null)
}
