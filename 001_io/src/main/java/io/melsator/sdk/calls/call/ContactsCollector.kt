/*
 * Feeds each emitted contact list into the view model as a state update that records whether any
 * friends exist.
 */
package io.melsator.sdk.calls.call

import io.melsator.sdk.model.tinodecontact.TinodeContact

import kotlinx.coroutines.flow.FlowCollector

internal class ContactsCollector(private val viewModel: WatchPartyViewModel) : FlowCollector<List<TinodeContact>> {
    override suspend fun emit(value: List<TinodeContact>) {
        viewModel.updateState(
            ContactsStateUpdate(value)
        )
    }
}
