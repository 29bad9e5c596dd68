/*
 * Reducer that sets hasFriends from the contact list; an empty list yields false and other fields
 * stay unchanged.
 */
package io.melsator.sdk.calls.call

import io.melsator.sdk.model.tinodecontact.TinodeContact

internal class ContactsStateUpdate(private val contacts: List<TinodeContact>) : (WatchPartyState) -> WatchPartyState {
    override fun invoke(state: WatchPartyState) = state.copy(
            hasFriends = contacts.isNotEmpty()
        )
}
