/*
 * Groups play-by-play statistic entries under one numeric id.
 */
package io.melsator.sdk.model.sports.basketball

data class BasketballPlayByPlay(
    val id: Long,
    val statistics: List<BasketballPlayByPlayStatistics>
)
