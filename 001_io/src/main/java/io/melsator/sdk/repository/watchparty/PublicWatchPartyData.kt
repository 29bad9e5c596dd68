/*
 * Serializable payload describing a watch party a user owns. The getters give the fields the names
 * the rest of the code reads.
 */
package io.melsator.sdk.repository.watchparty

import io.melsator.sdk.calls.call.WatchPartyParticipant
import kotlinx.serialization.Serializable

/**
 * What a user publishes in their Tinode user agent about the watch party they own, so contacts
 * can see and join it; an inactive party counts as private.
 */
@Serializable
data class PublicWatchPartyData(
    val wpId: String,
    val userId: String,
    val active: Boolean,
    val participants: List<WatchPartyParticipant>? = null,
    val event: String? = null,
    val name: String? = null,
    val type: Type = Type.WATCH_PARTY,
) {
    /**
     * Serialized by constant name, so renaming WATCH_PARTY changes the encoded value.
     */
    @Serializable
    enum class Type { WATCH_PARTY }

    val topicId: String get() = wpId
    val ownerId: String get() = userId
    val isPrivate: Boolean get() = !active
}
