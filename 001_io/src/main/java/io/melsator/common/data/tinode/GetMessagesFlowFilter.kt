/*
 * Narrows a stream of mixed objects to chat messages and ServerCtrl replies. Any other type is
 * dropped, and the values that pass keep their upstream order.
 */
package io.melsator.common.data.tinode

import io.melsator.sdk.model.messaging.ChatMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetMessagesFlowFilter (private val flow: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect{
            if(it is ChatMessage || it is ServerCtrl){
                collector.emit(it)
            }
        }
    }
}
