/*
 * Sends view events for an invite message through the view model: a share event first, then, in
 * some cases, navigation back to the originating chat.
 */
package io.melsator.sdk.invitecontacts

import io.melsator.sdk.messaging.chat.NavigateToChat
import io.melsator.sdk.model.contact.InviteContactsFrom
import io.melsator.sdk.usecases.InviteMessage
import io.melsator.sdk.usecases.InviteTemplate

internal class ShareInviteMessageSender(
    private val viewModel: InviteContactsViewModel,
    private val chatId: String?,
    private val inviteTemplate: InviteTemplate,
    private val topicId: String?,
    private val from: InviteContactsFrom,
) {
    suspend operator fun invoke(message: InviteMessage) {
        // The share event is queued before any navigation event, so observers receive them in that
        // order.
        viewModel._viewEvents.trySend(ShareInviteMessage(message))
        // No navigation to the chat when both a phone number and a topic are set.
        if (
            chatId != null &&
            (inviteTemplate.phoneNumber.isNullOrEmpty() || topicId.isNullOrEmpty()) &&
            from == InviteContactsFrom.CHAT
        ) {
            // Example: a chat entry with a topic but an empty template phone number still
            // navigates back.
            viewModel._viewEvents.trySend(NavigateToChat(chatId))
        }
    }
}
