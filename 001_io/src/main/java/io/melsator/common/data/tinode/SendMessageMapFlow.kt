package io.melsator.common.data.tinode

import io.melsator.sdk.model.messaging.ChatMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Assumes every upstream value is a ChatMessage; pair with SendMessageChatFilterFlow to guarantee
 * that.
 */
class SendMessageMapFlow (
    private val flow: Flow<Any?>
) : Flow<ChatMessage> {

    override suspend fun collect(collector: FlowCollector<ChatMessage>) {
        flow.collect(
            SendMessageMapCollector(collector)
        )
    }

}
