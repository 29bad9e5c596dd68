/*
 * Passes only ServerMeta values to the wrapped collector and silently drops every other value,
 * including null.
 */
package io.melsator.common.data.tinode

import kotlinx.coroutines.flow.FlowCollector
import pbx.Model

class ServerMetaFilterCollector<T>(private val collector: FlowCollector<Any?>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is Model.ServerMeta) {
            collector.emit(value)
        }
    }
}
