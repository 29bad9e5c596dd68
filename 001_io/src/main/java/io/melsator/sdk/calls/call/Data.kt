/*
 * Helpers that turn a contact into a watch party participant and move a fragment into or out of
 * the call screen through the SDK host's navigator. Both navigation functions silently do nothing
 * when no host or navigator is found. openWatchParty pushes the call destination as single-top.
 * endWatchParty either shows an ended or recent screen above home, or pops the back stack,
 * depending on its flags and the screen orientation.
 */
package io.melsator.sdk.calls.call

import androidx.navigation.NavOptions
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.base.SLRBaseFragment
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.model.calls.ParticipantStatus
import io.melsator.sdk.model.tinodecontact.TinodeContact

/**
 * Copies the contact's identity fields in order and adds the call-specific flags, which default to
 * false.
 */
internal fun TinodeContact.toParticipant(
    status: ParticipantStatus,
    hasVideo: Boolean = false,
    isMuted: Boolean = false,
    isActiveSpeaker: Boolean = false
) = WatchPartyParticipant(
    chatUserId,
    externalId,
    chatName,
    photoData,
    status,
    hasVideo,
    isMuted,
    isActiveSpeaker
)

internal fun SLRBaseFragment.openWatchParty(
    chatId: String,
    isCreating: Boolean = false,
    navOptions: NavOptions? = null
) {
    val sdkHost = findSdkHost()
    val navigator = sdkHost?.navigator
    if(sdkHost == null || navigator == null) return

    view?.hideKeyboard()

    navigator.navigate(
        directions = MainNavGraphDirections.actionCall(callId = chatId, isCreating = isCreating),
        navOptions = NavOptions.Builder().apply {
            // Without caller navOptions this pops up to fragmentWatchPartyRecent, exclusive. When
            // navOptions are given, only their pop-up target and inclusiveness are read.
            setPopUpTo(
                navOptions?.popUpToId ?: R.id.fragmentWatchPartyRecent,
                navOptions?.isPopUpToInclusive() ?: false,
                saveState = false
            )
        }
            .setLaunchSingleTop(true)
            .build()
    )
}

internal fun SLRBaseFragment.endWatchParty(
    showRecent: Boolean = false,
    isLoggedIn: Boolean = true,
    ownerId: String? = null
) {
    val sdkHost = findSdkHost()
    val navigator = sdkHost?.navigator

    if (sdkHost == null || navigator == null) {
        return
    }

    if (showRecent && isLoggedIn) {

        // A non-empty ownerId opens the ended screen for that owner; null or "" falls back to the
        // recent list.
        val showEndedRecentDirections = if (!ownerId.isNullOrEmpty()) {
            MainNavGraphDirections.actionEndedWatchParty(ownerId = ownerId)
        } else {
            MainNavGraphDirections.actionWatchPartyRecent()
        }

        navigator.navigate(
            directions = showEndedRecentDirections,
            navOptions = NavOptions.Builder()
                .setPopUpTo(R.id.fragmentHome, inclusive = false, saveState = false)
                .build()
        )
    } else if (requireContext()
            .isScreenPortrait() && isLoggedIn
    )
        navigator.popBackStack(R.id.fragmentWatchParty, inclusive = true)
    else {
        navigator.popBackStack(R.id.fragmentHome, inclusive = false)
    }
}
