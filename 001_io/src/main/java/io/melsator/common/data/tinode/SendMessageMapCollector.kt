/*
 * Passes each upstream value on to a ChatMessage collector by casting it, so any value that is not
 * a ChatMessage makes emit throw.
 */
package io.melsator.common.data.tinode

import io.melsator.sdk.model.messaging.ChatMessage
import kotlinx.coroutines.flow.FlowCollector

class SendMessageMapCollector<T>(
    private val collector: FlowCollector<ChatMessage>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit(value as ChatMessage)
    }

}
