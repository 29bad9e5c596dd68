/*
 * Holds one hockey player's line: position, name, nullable goals, assists, shots and penalty
 * minutes, time on ice as text.
 */
package io.melsator.sdk.model.sports.hockey

data class HockeyPlayerScores(
    val position: String,
    val name: String,
    val goals: Int?,
    val assists: Int?,
    val shots: Int?,
    val penaltyInfractionMinutes: Int?,
    val timeOnIce: String,
    val onTheIce: Boolean
)
