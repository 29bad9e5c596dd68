/*
 * Forwards to the wrapped collector only the ServerCtrl and ServerMeta values whose id equals the
 * given id; every other value, including null, is dropped.
 */
package io.melsator.common.data.tinode

import kotlinx.coroutines.flow.FlowCollector
import pbx.Model

class IdFilterCollector<T>(
    private val collector: FlowCollector<Any?>,
    private val id: String
) :
    FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {

        if (value is ServerCtrl && value.id == id ||
            value is Model.ServerMeta && value.id == id
        ) {
            collector.emit(value)
        }
    }
}
