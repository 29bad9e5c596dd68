/*
 * Keeps the session's wpOnCallIds in step with the watch party: consecutive equal id sets are
 * skipped, and collection suspends until cancelled.
 */
package io.melsator.common.session

import io.melsator.sdk.calls.call.WatchPartyState
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged

internal class WatchPartyOnCallLoop(
    private val state: StateFlow<WatchPartyState>,
    private val impl: ManagedGroupSessionImpl
) {

    suspend operator fun invoke() {
        WatchPartyContactIdsFlow(state)
            .distinctUntilChanged()
            .collect(WatchPartyOnCallIdsCollector(impl))
    }
}
