package io.melsator.sdk.calls.call

import io.melsator.sdk.model.calls.ParticipantStatus
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * A participant in a watch party. Only `chatUserId`, `name` and `avatar` are serialized; `userId`, `status`,
 * `hasVideo`, `isMuted` and `isActiveSpeaker` are `@Transient` and take their defaults when decoded.
 */
@Serializable
data class WatchPartyParticipant(
    val chatUserId: String,
    @Transient val userId: String? = null,
    val name: String? = null,
    val avatar: String? = null,
    @Transient val status: ParticipantStatus = ParticipantStatus.Active,
    @Transient val hasVideo: Boolean = false,
    @Transient val isMuted: Boolean = false,
    @Transient val isActiveSpeaker: Boolean = false,
) {
    /**
     * Empty companion object, so callers can write extension functions on
     * WatchPartyParticipant.Companion, such as factories or parsers, and call them through the
     * class name.
     */
    companion object
}
