/*
 * Reduces each emitted connection state to a single connected flag in the view model's state.
 */
package io.melsator.sdk.calls.recent

import io.melsator.sdk.model.tinodecontact.TinodeConnectionState
import kotlinx.coroutines.flow.FlowCollector

internal class TinodeStateCollector(private val model: WatchPartyRecentViewModel) :
    FlowCollector<TinodeConnectionState> {
    override suspend fun emit(value: TinodeConnectionState) {
        // Only CONNECTED sets the flag to true; every other connection state sets it to false.
        val isConnected = value == TinodeConnectionState.CONNECTED
        model.updateState { it.copy(isConnected = isConnected) }
    }
}
