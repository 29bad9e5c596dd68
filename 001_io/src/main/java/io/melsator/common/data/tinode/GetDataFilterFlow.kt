/*
 * Wraps an upstream flow and forwards each value that passes its type check to the collector,
 * keeping upstream order.
 */
package io.melsator.common.data.tinode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetDataFilterFlow (private val flow: Flow<Any>):Flow<Any>  {
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect {
            if(it is Any){
                collector.emit(it)
            }
        }
    }
}
