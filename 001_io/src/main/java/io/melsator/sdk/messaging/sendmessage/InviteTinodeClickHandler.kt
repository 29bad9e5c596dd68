/*
 * On a contact tap, asks the fragment's view model to open a chat with that contact's chat user
 * id.
 */
package io.melsator.sdk.messaging.sendmessage

import io.melsator.sdk.model.tinodecontact.TinodeContact

internal class InviteTinodeClickHandler(
    private val fragment: ChatSendMessageFragment
) : (TinodeContact) -> Unit {

    override fun invoke(tinodeContact: TinodeContact) {
        fragment.viewModel.openChat(tinodeContact.chatUserId)
    }

}
