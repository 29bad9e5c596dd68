/*
 * Play-by-play record for one id, holding a list of statistics entries.
 */
package io.melsator.sdk.model.sports.baseball

data class BaseballPlayByPlay(
    val id: Long,
    val statistics: List<BaseballPlayByPlayStatistics>,
)
