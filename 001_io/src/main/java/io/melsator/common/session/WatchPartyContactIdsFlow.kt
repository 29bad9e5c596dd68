/*
 * Turns a flow of watch party states into a flow of contact id sets by wrapping each subscriber's
 * collector in a mapping collector.
 */
package io.melsator.common.session

import io.melsator.sdk.calls.call.WatchPartyState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class WatchPartyContactIdsFlow(private val source: Flow<WatchPartyState>) : Flow<Set<String>> {
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        source.collect(
            WatchPartyContactIdsMapCollector(
                collector
            )
        )
    }
}
