/*
 * Records the chat id as the view model's share target, then offers a share event carrying the
 * message to the view model's event channel.
 */
package io.melsator.sdk.calls.invite

import io.melsator.sdk.invitecontacts.ShareInviteMessage
import io.melsator.sdk.usecases.InviteMessage

internal class WatchPartyInviteViewModelShareMessage(
    private val model: WatchPartyInviteViewModel,
    private val chatId: String,
) : suspend (InviteMessage) -> Unit {
    override suspend fun invoke(message: InviteMessage) {
        model.shareTopicId = chatId
        model._viewEvents.trySend(ShareInviteMessage(message))
    }
}
