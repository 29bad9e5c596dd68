/*
 * Describes one event and orders its teams and scores into left and right for display. The away
 * team goes left when the venue country is USA or Canada, ignoring case, while a missing venue or
 * country puts the home team left.
 */
package io.melsator.sdk.model.sports

import java.util.Date
import java.util.Locale

data class EventSummary(
    val id: Long,
    val type: EventType,
    val name: String?,
    val scheduleDate: Date,
    val league: String,
    val homeScore: Int,
    val awayScore: Int,
    val eventTime: EventTime,
    val homeTeam: EventTeam,
    val awayTeam: EventTeam,
    val status: EventStatus,
    val periods: List<EventPeriod>,
    val periodsCount: Int,
    val venue: Venue? = null,
) {

    // Venues in these countries list the away team first
    val isAwayTeamLeftSide = venue?.country?.lowercase() in arrayOf("usa", "canada")

    val getLeftSide = if (isAwayTeamLeftSide) awayTeam else homeTeam
    val getRightSide = if (!isAwayTeamLeftSide) awayTeam else homeTeam

    val getLeftSideHomeScore =
        if (isAwayTeamLeftSide) awayScore else homeScore
    val getRightSideHomeScore =
        if (!isAwayTeamLeftSide) awayScore else homeScore

    /**
     * Returns name when it is not empty; otherwise joins league, left alias, "VS" and right alias,
     * uppercased in the default locale, e.g. "nba" with away "lal" and home "bos" at a USA venue
     * gives "NBA LAL VS BOS".
     */
    fun getShortGameInfo(): String {
        return if (!name.isNullOrEmpty()) name
        else ("$league ${if (isAwayTeamLeftSide) awayTeam.alias else homeTeam.alias}" +
                " VS ${if (isAwayTeamLeftSide) homeTeam.alias else awayTeam.alias}").uppercase(Locale.getDefault())
    }

}
