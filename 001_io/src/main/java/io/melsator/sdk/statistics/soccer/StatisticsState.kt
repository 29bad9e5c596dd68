/*
 * Holds one immutable snapshot of soccer statistics: the event type, schedule dates and four
 * optional sections.
 */
package io.melsator.sdk.statistics.soccer

import io.melsator.sdk.model.sports.EventType
import io.melsator.sdk.statistics.common.model.ScoresScheduleDate

/**
 * Defaults give Unrecognized with no schedule dates and every section null.
 */
internal data class StatisticsState(
    val eventType: EventType = EventType.Unrecognized,
    val scheduleDates: List<ScoresScheduleDate> = emptyList(),
    val standingState: StandingState? = null,
    val soccerLineUpsState: SoccerLineUpsState? = null,
    val summaryState: SoccerSummaryState? = null,
    val timeLineState: SoccerTimeLineState? = null
)
