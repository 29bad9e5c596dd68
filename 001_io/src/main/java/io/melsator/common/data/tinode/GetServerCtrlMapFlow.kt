/*
 * Narrows a Flow<Any?> to Flow<ServerCtrl> by casting, so upstream must carry only ServerCtrl,
 * such as after GetServerCtrlFilterFlow.
 */
package io.melsator.common.data.tinode

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GetServerCtrlMapFlow(private val flow: Flow<Any?>) : Flow<ServerCtrl> {
    override suspend fun collect(collector: FlowCollector<ServerCtrl>) {
        flow.collect(GetServerCtrlMapCollector(collector))
    }
}
