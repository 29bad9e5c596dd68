package io.melsator.sdk.messaging.chat.details

import kotlinx.coroutines.flow.FlowCollector

internal class ChatDetailsWpEnabledCollector(
    private val collector: FlowCollector<Boolean>,
    private val viewModel: ChatDetailsViewModel,
) : FlowCollector<Boolean> {
    // Passes the value on only while watch parties are enabled for the session.
    override suspend fun emit(value: Boolean) {
        // The session flag is read on every emission, so a change to it only shows up with the
        // next upstream value.
        collector.emit(value && viewModel.session.isWpEnabled)
    }
}
