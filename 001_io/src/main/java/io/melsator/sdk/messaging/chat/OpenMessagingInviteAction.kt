/*
 * Wraps an invite message in a ShareInviteMessage event and pushes it onto the view model's
 * view-event channel.
 */
package io.melsator.sdk.messaging.chat

import io.melsator.sdk.invitecontacts.ShareInviteMessage
import io.melsator.sdk.usecases.InviteMessage

internal class OpenMessagingInviteAction(private val model: ChatViewModel) {
    internal suspend operator fun invoke(
        shareMessage: InviteMessage,
    ) {
        // trySend does not suspend, and its result is not inspected here.
        model._viewEvents.trySend(
            ShareInviteMessage(shareMessage)
        )
    }
}
