package io.melsator.sdk.statistics.soccer.models

/**
 * This POJO represents an individual stat line comparing performance of home and away team.
 *
 * @property statsTitle title of stat type.
 * @property homeTeamStat home team's value for the given stat type.
 * @property awayTeamStat away team's value for the given stat type.
 */
data class SoccerGameStats(
        val statsTitle: String? = null,
        val homeTeamStat: Number? = null,
        val awayTeamStat: Number? = null
)
