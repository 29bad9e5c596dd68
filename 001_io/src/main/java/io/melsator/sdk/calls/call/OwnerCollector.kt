/*
 * Turns each emitted WatchPartyOwner into an OwnerStateUpdate, passing the view model so the
 * reducer can read its context and tooltips.
 */
package io.melsator.sdk.calls.call

import io.melsator.sdk.model.calls.WatchPartyOwner

import kotlinx.coroutines.flow.FlowCollector

internal class OwnerCollector(private val viewModel: WatchPartyViewModel) : FlowCollector<WatchPartyOwner> {
    override suspend fun emit(value: WatchPartyOwner) {
        viewModel.updateState(
            OwnerStateUpdate(value, viewModel)
        )
    }
}
