/*
 * Forwards just the status of each watch party state to the downstream collector, ignoring the
 * rest of the state.
 */
package io.melsator.common.session

import io.melsator.sdk.calls.call.Status
import io.melsator.sdk.calls.call.WatchPartyState
import kotlinx.coroutines.flow.FlowCollector

internal class WatchPartyStatusMapCollector(
    private val downstream: FlowCollector<Status>
) : FlowCollector<WatchPartyState> {
    override suspend fun emit(value: WatchPartyState) {
        downstream.emit(value.status)
    }
}
