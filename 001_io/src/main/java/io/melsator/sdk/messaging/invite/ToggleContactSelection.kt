package io.melsator.sdk.messaging.invite

import io.melsator.sdk.model.tinodecontact.TinodeContact

internal class ToggleContactSelection(
  private val contact: TinodeContact
) : (ChatInviteState) -> ChatInviteState {

  override fun invoke(state: ChatInviteState): ChatInviteState {
    // Works on a copy so the incoming state's set is never changed.
    val selectedContacts: MutableSet<TinodeContact> = state.selectedContacts.toMutableSet()

    // A contact counts as selected when one with the same chat user id is in the set
    val contactToRemove: TinodeContact? =
      selectedContacts.find { it.chatUserId == contact.chatUserId }

    // Removes the stored match rather than the argument, since they may differ beyond chat user
    // id.
    contactToRemove?.let {
      selectedContacts.remove(contactToRemove)
    } ?: selectedContacts.add(contact)

    return state.copy(selectedContacts = selectedContacts)
  }
}
