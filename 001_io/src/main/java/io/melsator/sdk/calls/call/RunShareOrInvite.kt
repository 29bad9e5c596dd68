/*
 * Handles a tap on the share or invite control. It waits, then either shares or opens the invite
 * screen, and finally rewinds the view's animation.
 */
package io.melsator.sdk.calls.call

import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.calls.call.view.SLRWatchPartyControlView
import kotlinx.coroutines.delay

// Waits for the view's click delay before acting
internal suspend fun WatchPartyFragment.runShareOrInvite(view: SLRWatchPartyControlView) {
    view.getClickDelay?.let { getClickDelay -> delay(getClickDelay()) }
    val state = viewModel.currentState
    when {
        // Shares directly when solo parties are enabled, the user has no friends, or the party is
        // managed. Otherwise, a null invite means nothing is shown.
        session.isCreateSoloWpEnabled || !state.hasFriends || state.isManaged -> share()
        else -> viewModel.getWatchPartyInvite()?.let { inviteData ->
            findSdkHost()?.navigator?.navigate(MainNavGraphDirections.actionWatchPartyInvite(
                inviteData.first, inviteData.second.toTypedArray()
            ))
        }
    }
    view.progress = 0f // reset the lottie animation.
    view.cancelAnimation()
}
