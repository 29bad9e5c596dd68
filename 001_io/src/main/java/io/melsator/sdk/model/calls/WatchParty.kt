/*
 * Wraps a chat Topic with its owner, participant statuses and activity flags for one watch party.
 * The extension functions in WatchPartyKt build it from Room relations and derive names and
 * liveness. Equality and hashing use the topic's chatId plus owner, statuses and the isActive,
 * isAnyOtherActive and isParticipated flags, so the rest of the topic and isPrivate are ignored.
 */
package io.melsator.sdk.model.calls

import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.tinodecontact.TinodeContact

data class WatchParty(
    val data: Topic,
    val owner: TinodeContact? = null,

    val participantStatuses: List<WatchPartyParticipantStatus>? = null,

    val isActive: Boolean = false,

    val isAnyOtherActive: Boolean = false,
    val isPrivate: Boolean = false,
    val isParticipated: Boolean = false,
) {
    private var participantsKey: String? = null
        get() {
            if (!field.isNullOrEmpty()) {
                return field
            }
            // When no key is stored, one is built from participant user ids sorted descending and
            // comma-joined, so ids "a" and "b" give "b,a" whatever the list order.
            return participantStatuses?.map { it.userId }?.sortedDescending()?.joinToString(",")
        }

    /**
     * Managed groups are never full; any other party is full when it is active and has at least
     * MAX_PARTICIPANTS_COUNT (9) Active statuses.
     */
    fun isFull(): Boolean {
        return data.type != TopicType.MANAGED_GROUP &&
                isActive &&
                !participantStatuses.isNullOrEmpty() &&
                participantStatuses.count { it.status == ParticipantStatus.Active } >= MAX_PARTICIPANTS_COUNT
    }

    fun isStillActive(): Boolean {
        return isAnyOtherActive || data.isWpStillLive()
    }

    /**
     * Unlike equals, this compares name, owner id and the sorted participant key, and ignores
     * chatId and all flags.
     */
    fun isNameAndParticipantsSame(wp: WatchParty): Boolean {
        return data.name == wp.data.name &&
                owner?.chatUserId == wp.owner?.chatUserId &&
                this.participantsKey == wp.participantsKey
    }

    override fun equals(other: Any?): Boolean {
        if (other !is WatchParty) return false
        return (data.chatId == other.data.chatId &&
                owner == other.owner &&
                participantStatuses == other.participantStatuses &&
                isActive == other.isActive &&
                isAnyOtherActive == other.isAnyOtherActive &&
                isParticipated == other.isParticipated)
    }

    override fun hashCode(): Int {
        return listOf(
            data.chatId,
            owner,
            participantStatuses,
            isActive,
            isAnyOtherActive,
            isParticipated,
        ).hashCode()
    }
}
