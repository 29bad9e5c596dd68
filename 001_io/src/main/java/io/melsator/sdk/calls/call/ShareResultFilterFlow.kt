/*
 * Flow that, on each collect, collects the upstream Any? flow through a
 * ShareResultFilterCollector, so the downstream collector receives only actions with the matching
 * id.
 */
package io.melsator.sdk.calls.call

import io.melsator.common.utils.ShareProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ShareResultFilterFlow(
    private val flow: Flow<Any?>,
    private val actionId: String
) : Flow<ShareProvider.Action> {

    override suspend fun collect(collector: FlowCollector<ShareProvider.Action>) {
        // Each collect starts a fresh upstream collection with a new filtering collector.
        flow.collect(
            ShareResultFilterCollector(
                collector,
                actionId
            )
        )
    }
}
