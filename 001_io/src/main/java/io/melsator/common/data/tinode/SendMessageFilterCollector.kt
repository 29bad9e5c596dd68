/*
 * Filters a mixed stream of server replies and chat messages for one send: it keeps the reply
 * control with the matching id, or chat messages the current user posted to the given topic; a
 * second collector keeps only ChatMessage values.
 */
package io.melsator.common.data.tinode

import io.melsator.sdk.model.messaging.ChatMessage
import kotlinx.coroutines.flow.FlowCollector

internal class SendMessageFilterCollector(
    private val downstream: FlowCollector<Any?>,
    private val id: String,
    private val topicId: String,
    private val tinodeService: TinodeService,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The session user id is read again on each emit.
        if ((value is ServerCtrl && value.id == id) ||
            (value is ChatMessage && value.topicId == topicId && value.senderUserId == tinodeService.session.tinodeUserId)
        )
            downstream.emit(value)
    }
}

class SendMessageChatFilterCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (value is ChatMessage) {
            collector.emit(value)
        }
    }

}
