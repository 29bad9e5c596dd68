/*
 * Flow wrapper that lets only true values reach its collector by routing the source through
 * MuteToggleFilterCollector.
 */
package io.melsator.sdk.repository.publicchat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MuteToggleFilterFlow(
    private val flow: Flow<Boolean>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(MuteToggleFilterCollector(collector))
    }
}
