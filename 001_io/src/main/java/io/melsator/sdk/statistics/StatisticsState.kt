package io.melsator.sdk.statistics

import io.melsator.sdk.model.sports.EventStatus
import io.melsator.sdk.model.sports.EventSummary
import io.melsator.sdk.model.sports.EventType
import io.melsator.sdk.statistics.soccer.models.PregameSummary

/**
 * Defaults mean no event is selected: null type and id, Unset status, and no tabs yet (null until
 * the fragment gives its tab list).
 */
internal data class StatisticsState(
    val type: EventType? = null,
    val eventId: Long? = null,
    val status: EventStatus = EventStatus.Unset,
    val summary: EventSummary? = null,
    val scoresState: ScoresState = ScoresState(),
    val pregameSummary: PregameSummary? = null,
    val tabs: List<StatisticsTabType>? = null,
    val allTabsLoaded: Boolean = false
)
