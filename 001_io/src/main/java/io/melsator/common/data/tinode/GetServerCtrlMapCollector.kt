/*
 * Casts each value to ServerCtrl and forwards it; any other value, or null, makes the cast throw.
 */
package io.melsator.common.data.tinode

import kotlinx.coroutines.flow.FlowCollector

internal class GetServerCtrlMapCollector(
    private val downstream: FlowCollector<ServerCtrl>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val meta = value as ServerCtrl
        downstream.emit(meta)
    }
}
