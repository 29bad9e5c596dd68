/*
 * Room entity holding one chat's watch party state, keyed by chatId. By default a party is
 * inactive, non-private, not participated and REGULAR.
 */
package io.melsator.sdk.model.calls

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class WatchPartyStatus(
        @PrimaryKey
        val chatId: String,
        val participantStatuses: List<WatchPartyParticipantStatus>,
        val isActive: Boolean = false,
        val isPrivate: Boolean = false,
        val isParticipated: Boolean = false,
        val partyType: WatchPartyType = WatchPartyType.REGULAR
)  {
    /**
     * True only for REGULAR; a PUBLIC party returns false.
     */
    fun isRegularType(): Boolean {
        return partyType == WatchPartyType.REGULAR
    }
}
