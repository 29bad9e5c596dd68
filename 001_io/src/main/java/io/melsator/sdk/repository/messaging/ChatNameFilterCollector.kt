package io.melsator.sdk.repository.messaging

import io.melsator.sdk.model.tinodecontact.TinodeContact
import kotlinx.coroutines.flow.FlowCollector

// Passes on only contacts that have a non-empty chat name.
internal class ChatNameFilterCollector(
    private val collector: FlowCollector<TinodeContact>
) : FlowCollector<TinodeContact> {
    override suspend fun emit(value: TinodeContact) {
        // Null and "" are both dropped, so downstream collectors never see a contact without a
        // chat name.
        if (!value.chatName.isNullOrEmpty())
            collector.emit(value)
    }
}
