/*
 * Keeps only ServerCtrl objects whose id equals the given id. Everything else is skipped, and
 * arrival order is kept.
 */
package io.melsator.common.data.tinode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetServerCtrlFilter (private val flow: Flow<Any>, private  val id: String): Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect {
            if(it is ServerCtrl && it.id == id){
                collector.emit(it)
            }
        }
    }
}
