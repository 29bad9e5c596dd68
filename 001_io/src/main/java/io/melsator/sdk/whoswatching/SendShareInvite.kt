package io.melsator.sdk.whoswatching

import io.melsator.sdk.invitecontacts.ShareInviteMessage
import io.melsator.sdk.usecases.InviteMessage

// passes the invite message to the view as a share event
internal suspend fun WhosWatchingViewModel.sendShareInvite(message: InviteMessage) =
    _viewEvents.send(
        ShareInviteMessage(message)
    )
