/*
 * Gathers one basketball event's box score, standings, play-by-play, schedule and summary with
 * selection flags in a single value; nullable fields default to null, lists to empty.
 */
package io.melsator.sdk.statistics.basketball

import io.melsator.sdk.model.sports.EventSchedule
import io.melsator.sdk.model.sports.basketball.BasketballBoxScore
import io.melsator.sdk.model.sports.basketball.BasketballEventSummary
import io.melsator.sdk.model.sports.basketball.GroupedBasketballStandings
import io.melsator.sdk.statistics.common.model.PlayByPlayStatistics

/**
 * Every property is a val, so each change means a new instance, such as from copy(); defaults
 * select eastern standings and the all-plays filter.
 */
internal data class BasketballState(
    val eventId: Long = 0,
    val eventLeague: String? = null,
    val boxScoreData: BasketballBoxScore? = null,
    val standings: GroupedBasketballStandings? = null,
    val playByPlayData: List<PlayByPlayStatistics>? = null,
    val scheduleData: List<EventSchedule> = emptyList(),
    val scheduleDates: List<String> = emptyList(),
    val boxScoreHomeSelected: Boolean = false,
    val easternStandingsSelected: Boolean = true,
    val playByPlayAllPlaysFilter: Boolean = true,
    val selectedDate: String? = null,
    val summary: BasketballEventSummary? = null
)
