/*
 * Lets code outside the ViewModel's class body emit a ShareInviteMessage view event wrapping the
 * given invite message.
 */
package io.melsator.sdk.games.onboarding

import io.melsator.sdk.invitecontacts.ShareInviteMessage
import io.melsator.sdk.usecases.InviteMessage

internal suspend fun GamesOnboardingViewModel.sendShareInviteMessage(
    message: InviteMessage
) {
    _viewEvents.send(
        ShareInviteMessage(
            message = message,
        )
    )
}
