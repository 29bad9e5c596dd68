/*
 * Immutable row model for one watch party participant, pairing a UI contact with its owner,
 * current-user, status and party-live flags.
 */
package io.melsator.sdk.calls.details

import io.melsator.sdk.model.calls.ParticipantStatus
import io.melsator.sdk.whoswatching.TinodeContactUI

data class WatchPartyParticipant(
    val contact: TinodeContactUI,
    val isOwner: Boolean = false,
    val isCurrent: Boolean = false,
    val status: ParticipantStatus,
    val isWpActive: Boolean = false,
)
