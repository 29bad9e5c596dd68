package io.melsator.common.data.tinode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes only ChatMessage values downstream; everything else from the source flow is dropped
 * silently.
 */
class SendMessageFilterFlow(
    private val flow: Flow<Any?>
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(
            SendMessageFilterCollector(collector)
        )
    }

}
