/*
 * Deserializes a golf leaderboard player from JSON and derives a status from the raw position and
 * status strings.
 */
package io.melsator.sdk.model.sports.golf

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Player(
    val id: String,
    @SerialName("display_name")
    val displayName: String,
    @SerialName("display_name2")
    val displayName2: String,
    @SerialName("status")
    val statusStr: String?,
    @SerialName("pos")
    val position: String?,
    val today: String?,
    val thru: String?,
    val topar: String?,
    val amateur: Boolean,
    ) {

    val status: Status
        get() = when {
            // A non-empty position overrides any status letter; otherwise C, D and W are checked
            // in that order, so "CW" gives MISSED_CUT, and null or unmatched text gives NORMAL.
            !position.isNullOrEmpty() -> Status.NORMAL
            statusStr?.contains("C") == true -> Status.MISSED_CUT
            statusStr?.contains("D") == true -> Status.DISQUALIFIED
            statusStr?.contains("W") == true -> Status.WITHDRAWN
            else -> Status.NORMAL
        }

    enum class Status {

        MISSED_CUT,
        DISQUALIFIED,
        WITHDRAWN,
        NORMAL,

    }

}
