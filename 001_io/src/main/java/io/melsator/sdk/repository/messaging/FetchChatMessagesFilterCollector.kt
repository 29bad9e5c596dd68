package io.melsator.sdk.repository.messaging

import io.melsator.common.data.tinode.ServerCtrl
import io.melsator.common.utils.SLRLog
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the ServerCtrl reply for this chat and request id; everything else in the
 * upstream flow is logged and dropped.
 */
internal class FetchChatMessagesFilterCollector(
    private val collector: FlowCollector<Any>,
    private val chatId: String,
    private val id: Int,
    private val controller: ChatMessagesController
) :
    FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        SLRLog.i("ChatMessagesController", "fetchChatMessages ServerCtrl $value")
        // Only the ctrl reply for this chat whose id matches the request id is passed on
        if (value is ServerCtrl && value.topic == chatId && id == value.id.toIntOrNull()) {
            collector.emit(value)
        }
    }
}
