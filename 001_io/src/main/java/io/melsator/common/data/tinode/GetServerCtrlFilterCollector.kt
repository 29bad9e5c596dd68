/*
 * Forwards downstream only ServerCtrl values whose id equals the given id, silently dropping every
 * other value, null included.
 */
package io.melsator.common.data.tinode

import kotlinx.coroutines.flow.FlowCollector

internal class GetServerCtrlFilterCollector(
    private val downstream: FlowCollector<Any?>,
    private val id: String,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is ServerCtrl && value.id == id)
            downstream.emit(value)
    }
}
