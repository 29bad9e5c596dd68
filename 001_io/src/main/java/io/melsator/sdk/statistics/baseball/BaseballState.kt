package io.melsator.sdk.statistics.baseball

import io.melsator.sdk.model.sports.EventSchedule
import io.melsator.sdk.model.sports.EventSummary
import io.melsator.sdk.model.sports.baseball.BaseballPlayByPlay
import io.melsator.sdk.model.sports.baseball.BaseballSummary
import io.melsator.sdk.model.sports.baseball.BaseballTeamStanding

/**
 * Immutable snapshot of the baseball statistics state. Lists default to empty,
 * optional data defaults to null.
 */
data class BaseballState(
    val eventId: Long = 0L,
    val eventLeague: String? = null,
    val eventSummary: EventSummary? = null,
    val standings: List<BaseballTeamStanding> = emptyList(),
    val schedule: List<EventSchedule> = emptyList(),
    val scheduleDays: List<String> = emptyList(),
    val playByPlay: BaseballPlayByPlay? = null,
    val scoringSummary: BaseballSummary? = null,
    val baseballBoxScoreHomeSelected: Boolean = false,
    val playByPlayAllPlaysFilter: Boolean = true,
    val standingsAmericanSelected: Boolean = true,
    val selectedDate: String? = null,
)
