/*
 * Wraps an upstream flow and re-emits every value unchanged, so each collection of this flow
 * collects the wrapped one once.
 */
package io.melsator.common.data.tinode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetDataMapFlow (private val flow: Flow<Any>):Flow<Any>  {
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect{
            collector.emit(it)
        }
    }
}
