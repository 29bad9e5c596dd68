/*
 * Records each connectivity change on the view model and reacts to it. When a non-managed party is
 * connected, it restarts the party only if a reconnect job exists. Otherwise it tries a reconnect
 * when a non-empty watch party id is set.
 */
package io.melsator.sdk.calls.call

import kotlinx.coroutines.flow.FlowCollector

internal class NetworkConnectionCollector(
    private val viewModel: WatchPartyViewModel
) : FlowCollector<Boolean> {

    override suspend fun emit(isConnected: Boolean) {
        // Stored before branching so readers such as the chat connection collector see the latest
        // value.
        viewModel.hasNetworkConnection = isConnected
        if (
            isConnected &&
            !viewModel.isManagedWp()
        ){
            if (viewModel.reconnectJob != null) {
                viewModel.startWatchParty(false, ReconnectSource.SDK)
            }
        } else {
            // This branch covers both a lost connection and a connection while the party is
            // managed.
            viewModel.watchPartyId?.let {
                if (it.isNotEmpty()) {
                    viewModel.tryReconnect(ReconnectSource.SDK)
                }
            }
        }
    }
}
