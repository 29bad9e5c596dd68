/*
 * Basketball play-by-play entry implementing the shared PlayByPlayStatistics contract.
 */
package io.melsator.sdk.model.sports.basketball

import io.melsator.sdk.model.sports.EventTeam
import io.melsator.sdk.model.sports.EventTime
import io.melsator.sdk.statistics.common.model.PlayByPlayStatistics

data class BasketballPlayByPlayStatistics(
    override val team: EventTeam,
    override val eventTime: EventTime,
    override val homeScore: Int,
    override val awayScore: Int,
    override val playText: String,
    override val scoring: Boolean,
) : PlayByPlayStatistics {

    /**
     * Uses only eventTime's clock string as the formatted time, with no further formatting.
     */
    override fun eventTimeFormat(): String = eventTime.clock
}
