/*
 * The constructor takes losses before wins, so positional arguments must follow that order.
 */
package io.melsator.sdk.model.sports.baseball

data class BaseballTeamStreak(
    val losses: Int,
    val wins: Int
)
