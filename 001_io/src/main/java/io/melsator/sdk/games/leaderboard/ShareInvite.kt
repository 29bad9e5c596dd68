/*
 * Passes the given invite message to the view by sending it as a share event on the view model's
 * event stream.
 */
package io.melsator.sdk.games.leaderboard

import io.melsator.sdk.invitecontacts.ShareInviteMessage
import io.melsator.sdk.usecases.InviteMessage

internal suspend fun shareInvite(viewModel: LeaderboardViewModel, inviteMessage: InviteMessage) {
    viewModel._viewEvents.send(ShareInviteMessage(inviteMessage))
}
