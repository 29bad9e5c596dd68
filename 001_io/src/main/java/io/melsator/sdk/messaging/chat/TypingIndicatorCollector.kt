/*
 * Both collectors keep the latest typing indicator on their view model and recompute the typing
 * text from the current chat. The plain one does this through TypingStateUpdate; the managed one
 * does it with an inline copy.
 */
package io.melsator.sdk.messaging.chat

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.messaging.TypingIndicator
import kotlinx.coroutines.flow.FlowCollector

internal class TypingIndicatorCollector(
    private val viewModel: ChatViewModel,
) : FlowCollector<TypingIndicator> {
    override suspend fun emit(value: TypingIndicator) {
        // An indicator with no users clears the stored value. Later chat updates then show no
        // typing users.
        viewModel.lastTypingIndicator =
            if (value.users.isNotEmpty()) {
                value
            } else {
                null
            }
        viewModel.updateState(
            reducer = TypingStateUpdate(viewModel, value)
        )
    }
}

internal class ManagedTypingIndicatorCollector(private val viewModel: ManagedChatViewModel) :
    FlowCollector<TypingIndicator> {
    override suspend fun emit(value: TypingIndicator) {
        SLRLog.i(MANAGED_CHAT_TAG, "typing $value")
        // Same clearing rule as the plain collector; the typing text becomes null while the state
        // has no chat.
        viewModel.lastTypingIndicator = if (value.users.isNotEmpty()) value else null
        viewModel.updateState {
            copy(
                typingUsersIndicator = chat?.usersTypingIndicator(viewModel.session.tinodeUserId, value)
            )
        }
    }
}
