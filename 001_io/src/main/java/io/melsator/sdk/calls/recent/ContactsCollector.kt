/*
 * Turns each emitted contact list into the create flag of the view model's state.
 */
package io.melsator.sdk.calls.recent

import io.melsator.sdk.model.tinodecontact.TinodeContact
import kotlinx.coroutines.flow.FlowCollector

internal class ContactsCollector(private val model: WatchPartyRecentViewModel) :
    FlowCollector<List<TinodeContact>> {
    override suspend fun emit(contacts: List<TinodeContact>) {
        // An empty list disables creation, and any non-empty list, even with one contact, enables
        // it.
        val isEnabled = contacts.isNotEmpty()
        model.updateState { it.copy(isCreateEnabled = isEnabled) }
    }
}
