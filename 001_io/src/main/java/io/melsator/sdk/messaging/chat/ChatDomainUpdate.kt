/*
 * Applies a new ChatDomain to ManagedChatState, refreshing the chat, its message flag and its
 * typing indicator together.
 */
package io.melsator.sdk.messaging.chat

import io.melsator.sdk.model.messaging.ChatDomain

internal class ChatDomainUpdate(
    private val chat: ChatDomain,
    private val model: ManagedChatViewModel
) : (ManagedChatState) -> ManagedChatState {
    override fun invoke(updateState: ManagedChatState): ManagedChatState =
        updateState.copy(
            chat = chat,
            hasMessages = chat.hasMessages,
            typingUsersIndicator = chat.usersTypingIndicator(model.session.tinodeUserId, model.lastTypingIndicator)
        )
}
