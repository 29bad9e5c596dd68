/*
 * Passes downstream only ServerMeta values whose id matches the given id; ServerCtrl, other types
 * and null are dropped.
 */
package io.melsator.common.data.tinode

import kotlinx.coroutines.flow.FlowCollector

import pbx.Model.ServerMeta

internal class GetServerMetaFilterCollector(
    private val downstream: FlowCollector<Any?>,
    private val id: String,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is ServerMeta && value.id == id)
            downstream.emit(value)
    }
}
