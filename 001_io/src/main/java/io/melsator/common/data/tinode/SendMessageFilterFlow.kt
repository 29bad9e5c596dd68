/*
 * Flow wrappers that plug the send-message collectors into an upstream flow: one keeps the
 * matching reply control and the user's own messages in the topic, the other keeps only
 * ChatMessage values.
 */
package io.melsator.common.data.tinode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SendMessageFilterFlow(
    private val flow: Flow<Any?>,
    private val id: String,
    private val topicId: String,
    private val tinodeService: TinodeService,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(SendMessageFilterCollector(collector, id, topicId, tinodeService))
    }
}

class SendMessageChatFilterFlow(
    private val flow: Flow<Any?>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(
            SendMessageChatFilterCollector(collector)
        )
    }

}
