package io.melsator.sdk.messaging.chat

import io.melsator.sdk.model.messaging.TypingIndicator
import kotlinx.coroutines.flow.FlowCollector

internal class TypingIndicatorCollector(
    private val viewModel: ChatViewModel,
) : FlowCollector<TypingIndicator> {
    override suspend fun emit(value: TypingIndicator) {
        // Keeps only indicators that name someone, so an empty one clears the stored value that
        // later chat emissions reuse.
        viewModel.lastTypingIndicator =
            if (value.users.isNotEmpty()) {
                value
            } else {
                null
            }
        viewModel.updateState(
            update = TypingStateUpdate(viewModel, value)
        )
    }
}
