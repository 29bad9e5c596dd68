/*
 * Watches the chat connection state and restarts a stalled reconnect when the connection drops,
 * for a non-managed party with a non-empty id. The restart needs three things: the state is
 * Loading from a reconnect, the previous connect job has finished, and the network is available.
 * Caches and subscriptions are cleared before starting again.
 */
package io.melsator.sdk.calls.call

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.tinodecontact.TinodeConnectionState

import kotlinx.coroutines.flow.FlowCollector

internal class TinodeStateCollector(
    private val viewModel: WatchPartyViewModel
)  : FlowCollector<TinodeConnectionState> {
    override suspend fun emit(connectionState: TinodeConnectionState) {
        viewModel.watchPartyId?.let {
            if (it.isNotEmpty() && !viewModel.isManagedWp()) {
                if (connectionState == TinodeConnectionState.NOT_CONNECTED) {
                    val currentState = viewModel.currentState
                    val status = currentState.status
                    SLRLog.i(
                        "WatchPartyViewModel",
                        "observeTinodeConnectionState $status ${viewModel.hasNetworkConnection} ${viewModel.connectJob?.isActive}"
                    )
                    val connectJob = viewModel.connectJob
                    // A Loading status without a reconnect source is left alone.
                    if (status is Status.Loading && status.reconnectSource != null) {
                        // A null connectJob yields null, not false, so no restart happens when no
                        // connect job exists. A still-active job also blocks the restart.
                        if (connectJob?.isActive == false &&
                            viewModel.hasNetworkConnection
                        ) {
                            SLRLog.i(
                                "WatchPartyViewModel",
                                "start watch party from observeTinodeConnectionState"
                            )
                            // Called before startWatchParty so the restart follows the cache and
                            // subscription reset.
                            viewModel.clearCacheAndSubs()
                            // Reuses the creating flag and reconnect source from the Loading
                            // status, so the restart repeats the same kind of attempt.
                            viewModel.startWatchParty(status.isCreating, status.reconnectSource)
                        }
                    }
                }
            }
        }
    }
}
