/*
 * Toggles a contact in the view model, then updates the invite adapter so that its marking for
 * that contact matches.
 */
package io.melsator.sdk.messaging.invite

import io.melsator.sdk.model.tinodecontact.TinodeContact

private class SelectedContactToggle(private val fragment: ChatInviteGroupFragment) :
    (TinodeContact) -> Unit {
    override fun invoke(contact: TinodeContact) {
        fragment.viewModel.toggleSelection(contact)
        fragment.inviteTinodeAdapter.updateSelected(contact)
    }
}
