/*
 * Wraps a source flow so that each collection of it yields only its ServerMeta values, in order.
 */
package io.melsator.common.data.tinode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ServerMetaFilterFlow(private val source: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(ServerMetaFilterCollector<Any?>(collector))
    }
}
