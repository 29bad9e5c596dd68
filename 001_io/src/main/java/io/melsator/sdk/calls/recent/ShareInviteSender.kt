/*
 * Records the chat an invite is shared for, then emits a view event carrying the invite message.
 */
package io.melsator.sdk.calls.recent

import io.melsator.sdk.invitecontacts.ShareInviteMessage
import io.melsator.sdk.usecases.InviteMessage

internal class ShareInviteSender(private val model: WatchPartyRecentViewModel, private val chatId: String) {
    suspend operator fun invoke(message: InviteMessage) {
        // Stored before the event is sent, so shareTopicId already holds this chat when the event
        // goes out.
        model.shareTopicId = chatId
        // trySend does not suspend and its result is not checked here.
        model._viewEvents.trySend(ShareInviteMessage(message))
    }
}
