/*
 * Each contact list emitted is passed to the view model as a ContactsUpdateLambda reducer that
 * rebuilds the contact items.
 */
package io.melsator.sdk.calls.invite

import io.melsator.sdk.model.tinodecontact.TinodeContact

import kotlinx.coroutines.flow.FlowCollector

internal class ContactsCollector(private val viewModel: WatchPartyInviteViewModel) :
    FlowCollector<List<TinodeContact>> {
    override suspend fun emit(value: List<TinodeContact>) {
        viewModel.updateState(reducer = ContactsUpdateLambda(value, viewModel))
    }
}
