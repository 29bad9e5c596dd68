/*
 * Writes each emitted ducking flag into the view model's ducking state, replacing the previous
 * value.
 */
package io.melsator.sdk.calls.call

import kotlinx.coroutines.flow.FlowCollector

internal class DuckingStateCollector(
    private val viewModel: WatchPartyViewModel
) :  FlowCollector<Boolean> {

    override suspend fun emit(active: Boolean) {
        viewModel._duckingActiveState.value = active
    }

}
