/*
 * Holds an immutable snapshot of a watch party's display and session values, with contacts,
 * isActive and isShareLinkEnabled recomputed from the stored fields on each read. All fields are
 * vals, so any change means a new instance, such as one made with the data class copy.
 */
package io.melsator.sdk.calls.call

import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.model.calls.ParticipantStatus

/**
 * Defaults start at Status.Init, locked, unmuted, with no participants and both volumes at 1f.
 */
internal data class WatchPartyState(
    val title: String? = null,
    val isMuted: Boolean = false,
    val isLocked: Boolean = true,
    val isVideoEnabled: Boolean = false,
    val isManaged: Boolean = false,
    val isOwner: Boolean? = null,
    val hasFriends: Boolean = false,
    val status: Status = Status.Init,
    val sponsorLogoUrl: String? = null,
    val bannerLogoUrl: String? = null,
    val portrait: SLRAppHost.Tooltip.WatchParty.Portrait? = null,
    val landscape: SLRAppHost.Tooltip.WatchParty.Landscape? = null,
    val isControlsShown: Boolean = false,
    val isLabelsShown: Boolean = false,
    val local: WatchPartyParticipant? = null,
    val others: List<WatchPartyParticipant> = emptyList(),
    val streamVolume: Float = 1f,
    val watchPartyVolume: Float = 1f,
    val isVolumeControlShown: Boolean = false,
    val unreadCount: Int? = null
) {
    // At most nine active participants, with the local one first when present.
    val contacts get() = others
        .filter { it.status == ParticipantStatus.Active }
        .let { active ->
            local?.let { listOf(it) + active.take(8) } ?: active.take(9)
        }

    /**
     * Any status other than Init counts as active.
     */
    val isActive get() = status != Status.Init

    /**
     * A null isOwner counts as not owner. For example, isManaged true still gives false while
     * status is Init.
     */
    val isShareLinkEnabled get() = (isOwner == true || isManaged) && status != Status.Init
}
