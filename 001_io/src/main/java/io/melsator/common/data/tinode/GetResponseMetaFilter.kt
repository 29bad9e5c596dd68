/*
 * Passes only the items tied to one id: server metadata carrying that id, or ServerCtrl replies
 * with that id whose code is 204 or 404.
 */
package io.melsator.common.data.tinode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pbx.Model

class GetResponseMetaFilter (private val flow: Flow<Any>, private val id: String): Flow<Any>  {
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect {
            // A ServerCtrl with a matching id but another code, such as 200, fails this check and
            // is not emitted.
            if(
                (it is ServerCtrl && it.id == id && (it.code == 204 || it.code == 404)) ||
                (it is Model.ServerMeta && it.id == id)
            ){
                collector.emit(it)
            }
        }
    }
}
