package io.melsator.common.data.tinode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**Passes on only the ServerCtrl and ServerMeta messages of the given flow that have the specified id*/
class IdFilterFlow(
    private val source: Flow<Any?>,
    private val id: String
) : Flow<Any?> {
    /**
     * Each collection wraps the collector anew, so the filter keeps no state between collections.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect(IdFilterCollector<Any?>(collector, id))
    }
}
