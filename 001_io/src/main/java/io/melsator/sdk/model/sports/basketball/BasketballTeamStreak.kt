/*
 * Pairs a streak kind with its length, rendered by standings as e.g. "W3".
 */
package io.melsator.sdk.model.sports.basketball

data class BasketballTeamStreak(
    val kind: String,
    val length: Int
)
