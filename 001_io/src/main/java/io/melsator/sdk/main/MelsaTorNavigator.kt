package io.melsator.sdk.main

import android.animation.LayoutTransition
import android.os.Bundle
import androidx.core.content.ContextCompat
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.session.Session
import io.melsator.common.views.SLRRoundedConstraintLayout
import io.melsator.sdk.MainNavGraphDirections
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.model.sdksettings.SdkOverlaySettings
import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.getOverlayBackground
import io.melsator.sdk.overlay.getOverlayCornerRadius
import io.melsator.sdk.publicchat.PublicChatsFragmentArgs

private const val SWITCH_MODE_DELAY = 250L
private const val TAG = "MelsaTorNavigator"

/**
 * Nullable element type lets a nullable destination id be checked with "in" directly.
 */
internal val MESSENGER_DESTINATION = arrayOf<Int?>(
    R.id.fragmentChat,
    R.id.fragmentChats,
    R.id.fragmentChatDetails,
    R.id.fragmentChatSendMessage,
    R.id.fragmentChatInviteGroup,
    R.id.fragmentChatParticipant,
    R.id.fragmentChatParticipants
)

internal val PUBLIC_NAME_REQUIRED_DESTINATION = arrayOf<Int?>(
    R.id.fragmentLeaderboard,
    R.id.fragmentPublicChats
)

internal val NAME_REQUIRED_DESTINATION = arrayOf<Int?>(
    R.id.fragmentProfile,
    R.id.fragmentChats,
    R.id.fragmentWatchPartyRecent,
    R.id.fragmentLeaderboard,
    R.id.fragmentPublicChats
)

val ANONYMOUS_NAME_REQUIRED_DESTINATION = arrayOf<Int?>(
    R.id.fragmentLeaderboard
)

/**
 * Types without a matching screen map to null, so callers must handle a missing destination.
 */
internal fun SdkOverlayUIType.toAuthContinueActionId() = when (this) {
    SdkOverlayUIType.Profile -> R.id.profileGraph
    SdkOverlayUIType.WatchParty -> R.id.fragmentWatchPartyRecent
    SdkOverlayUIType.Messaging -> R.id.fragmentChats
    SdkOverlayUIType.PublicChat -> R.id.fragmentPublicChats
    else -> null
}

/**
 * Only PublicChat carries arguments, and only when channels are set; every other type, including
 * null, gets no bundle.
 */
internal fun SdkOverlaySettings.toAuthContinueActionBundle(type: SdkOverlayUIType?) =
    when (type) {
        SdkOverlayUIType.PublicChat -> {
            val channels = publicChat?.channels
            if (channels != null) {
                PublicChatsFragmentArgs(channels.toTypedArray()).toBundle()
            } else {
                null
            }
        }
        else -> null
    }

/**
 * Returns true only when it has navigated to a name screen; false when there is no host navigator,
 * no user, or every name the current destination needs is present.
 */
internal fun OverlayFragment.requireUserNames(session: Session): Boolean {
    val navigator = findSdkHost()?.navigator ?: return false
    val user = session.user ?: return false
    val currentDestinationId = navigator.currentDestination?.id

    // The checks run in order and the first one that navigates wins, so a missing private name is
    // asked for before any anonymous or public name.
    if (currentDestinationId in NAME_REQUIRED_DESTINATION) {
        if (user.name.isNullOrEmpty()) {
            navigator.navigate(MainNavGraphDirections.actionUserName())
            return true
        }
    }

    if (currentDestinationId in ANONYMOUS_NAME_REQUIRED_DESTINATION) {
        if (user.isAnonymous && !session.isAnonymousUserNameChanged) {
            navigator.navigate(MainNavGraphDirections.actionUserName())
            return true
        }
    }

    // Only a null or empty public name triggers this; the leaderboard is exempt when games public
    // names are turned off.
    if (currentDestinationId in PUBLIC_NAME_REQUIRED_DESTINATION) {
        if (user.publicName.isNullOrEmpty()) {
            // Leaderboard can be opened without a public name when games public name is disabled
            if (currentDestinationId != R.id.fragmentLeaderboard ||
                session.isGamesPublicNameEnabled) {
                navigator.navigate(MainNavGraphDirections.actionPublicUserName())
                return true
            }
        }
    }
    return false
}

internal fun OverlayFragment.getCustomLayoutTransition(isOverlayExpandable: Boolean): LayoutTransition {
    val transition = LayoutTransition()
    // Both change animations are turned off only for an expandable overlay in portrait; otherwise
    // the default transition is returned unchanged.
    if (isOverlayExpandable && requireContext().isScreenPortrait()) {
        transition.disableTransitionType(LayoutTransition.CHANGE_APPEARING)
        transition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING)
    }
    return transition
}

/**
 * A null argument clears the background, true uses the themed portrait color with a fallback
 * color, false uses the shared overlay background.
 */
fun SLRRoundedConstraintLayout.setupOverlayBg(hasPortraitStyleBg: Boolean?) {
    when (hasPortraitStyleBg) {
        null -> {
            background = null
        }
        true -> {
            setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    context.resoleAttributeResId(
                        R.attr.slrOverlayMainPortraitBackground,
                        R.color.slr_overlay_portrait_container_background
                    )
                )
            )
        }
        false -> {
            background = getOverlayBackground(context)
        }
    }

    // Only the false case gets rounded corners; null and true both give 0f.
    cornerRadius = if (hasPortraitStyleBg != null && hasPortraitStyleBg != true) {
        getOverlayCornerRadius(context)
    } else {
        0f
    }
}
