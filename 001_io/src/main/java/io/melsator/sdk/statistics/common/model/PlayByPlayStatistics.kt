/*
 * Contract for one play-by-play entry: the acting team, its time, the running scores, the play
 * text and whether it scored.
 */
package io.melsator.sdk.statistics.common.model

import io.melsator.sdk.model.sports.EventTeam
import io.melsator.sdk.model.sports.EventTime

internal interface PlayByPlayStatistics {
    val team: EventTeam
    val eventTime: EventTime
    val homeScore: Int
    val awayScore: Int
    val playText: String
    val scoring: Boolean
    fun eventTimeFormat(): String?
}
