package io.melsator.common.data.tinode

import io.melsator.sdk.model.messaging.ChatMessage
import kotlinx.coroutines.flow.FlowCollector

class SendMessageFilterCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {

    /**
     * Non-ChatMessage values, including null, are skipped rather than failing the collection.
     */
    override suspend fun emit(value: T) {
        if (value is ChatMessage) {
            collector.emit(value)
        }
    }

}
