/*
 * One detail entry: scoring flag, home and away scores, and play text.
 */
package io.melsator.sdk.model.sports.baseball

data class BaseballPlayByPlayStatisticsDetails(
    val scoring: Boolean,
    val scoreHome: Int,
    val scoreAway: Int,
    val playText: String,
)
