/*
 * Builds the invite state's contact items from a contact list, skipping any whose chat user id is
 * among the model's preset contacts.
 */
package io.melsator.sdk.calls.invite

import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.R
import io.melsator.sdk.whoswatching.toUI

internal class ContactsUpdateLambda(
    private val contacts: List<TinodeContact>,
    private val model: WatchPartyInviteViewModel
) : (WatchPartyInviteState) -> WatchPartyInviteState {
    override fun invoke(state: WatchPartyInviteState): WatchPartyInviteState {
        val contactItems = mutableListOf<Item>()
        val friends = contacts
            .filterNot { model.presetContacts.contains(it.chatUserId) }
            .map { Item.Contact(it.toUI()) }
        // The heading is added only when friends remain; otherwise contacts becomes an empty list,
        // never null.
        if (friends.isNotEmpty()) {
            contactItems.add(Item.Category(R.string.slr_category_friends))
            contactItems.addAll(friends)
        }
        return state.copy(contacts = contactItems)
    }
}
