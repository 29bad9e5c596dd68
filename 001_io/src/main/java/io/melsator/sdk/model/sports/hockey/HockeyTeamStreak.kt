/*
 * Holds a streak as its kind text and length, which HockeyTeamStanding.streakTitle formats.
 */
package io.melsator.sdk.model.sports.hockey

data class HockeyTeamStreak(
    val kind: String,
    val length: Int
)
