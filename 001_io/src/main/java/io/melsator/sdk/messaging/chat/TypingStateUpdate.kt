/*
 * A reducer that recomputes the typing text from the current chat; it becomes null when the state
 * holds no chat yet.
 */
package io.melsator.sdk.messaging.chat

import io.melsator.sdk.model.messaging.TypingIndicator

internal class TypingStateUpdate(
    private val viewModel: ChatViewModel,
    private val indicator: TypingIndicator
) : ChatStateUpdate {
    override fun invoke(p1: ChatState): ChatState = p1.copy(
        typingUsersIndicator = p1.chat?.usersTypingIndicator(viewModel.session.tinodeUserId, indicator)
    )
}
