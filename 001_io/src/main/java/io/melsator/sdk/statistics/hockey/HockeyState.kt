/*
 * Holds one immutable snapshot of a hockey event's loaded data (summary, play-by-play, box score,
 * schedule and standings) along with the screen's toggle and date selections, so updates produce a
 * new instance through copy.
 */
package io.melsator.sdk.statistics.hockey

import io.melsator.common.utils.DateUtil
import io.melsator.sdk.model.sports.EventSchedule
import io.melsator.sdk.model.sports.EventSummary
import io.melsator.sdk.model.sports.basketball.BasketballPlayByPlay
import io.melsator.sdk.model.sports.hockey.GroupedHockeyStandings
import io.melsator.sdk.model.sports.hockey.HockeyBoxScore
import java.util.Date

/**
 * Because every field has a default, HockeyState() gives a state with no loaded data. The
 * selectedDate default is DateUtil's string for the current time, evaluated for each instance
 * built without that argument.
 */
data class HockeyState(
    val eventId: Long = 0,
    val eventLeague: String? = null,
    val eventSummary: EventSummary? = null,
    val playByPlayData: BasketballPlayByPlay? = null,
    val boxScoreData: HockeyBoxScore? = null,
    val scheduleData: List<EventSchedule> = emptyList(),
    val scheduleDates: List<String> = emptyList(),
    val standings: GroupedHockeyStandings? = null,

    val playByPlayAllPlaysFilter: Boolean = true,
    val boxScoreHomeSelected: Boolean = false,
    val easternStandingsSelected: Boolean = true,
    val selectedDate: String = DateUtil.toDateString(Date())
)
