/*
 * Projects a flow of watch party states onto their status field, wrapping whichever collector
 * subscribes in a mapping collector.
 */
package io.melsator.common.session

import io.melsator.sdk.calls.call.Status
import io.melsator.sdk.calls.call.WatchPartyState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class WatchPartyStatusFlow(private val source: Flow<WatchPartyState>) : Flow<Status> {
    override suspend fun collect(collector: FlowCollector<Status>) {
        source.collect(
            WatchPartyStatusMapCollector(
                collector
            )
        )
    }
}
