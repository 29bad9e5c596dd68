/*
 * Forwards a contact to the view model's toggleSelection; unlike SelectedContactToggle, it leaves
 * the invite adapter unchanged.
 */
package io.melsator.sdk.messaging.invite

import io.melsator.sdk.model.tinodecontact.TinodeContact

private class InviteContactToggle(private val fragment: ChatInviteGroupFragment) :
    (TinodeContact) -> Unit {
    override fun invoke(it: TinodeContact) {
        fragment.viewModel.toggleSelection(it)
    }
}
