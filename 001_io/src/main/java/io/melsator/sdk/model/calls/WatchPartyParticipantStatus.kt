package io.melsator.sdk.model.calls

import kotlinx.serialization.Serializable

/**
 * Only userId and status drive equality, so two entries for the same user and status compare equal
 * even when name or avatar differ.
 */
@Serializable
data class WatchPartyParticipantStatus(
    val userId: String,
    val status: ParticipantStatus,
) {
    // Not part of equals/hashCode/copy; still serialized when set
    var name: String? = null
    var avatar: String? = null
}
