/*
 * Wraps an upstream flow so each collection sees only ServerCtrl items matching the id, through a
 * fresh filtering collector.
 */
package io.melsator.common.data.tinode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GetServerCtrlFilterFlow(
    private val flow: Flow<Any?>,
    private val id: String,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(GetServerCtrlFilterCollector(collector, id))
    }
}
