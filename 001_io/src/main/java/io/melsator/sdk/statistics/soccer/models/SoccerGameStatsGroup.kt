package io.melsator.sdk.statistics.soccer.models

/**
 * @property statsGroupTitle title of stats group type.
 * @property stats list of individual stat lines.
 */
data class SoccerGameStatsGroup(
        val statsGroupTitle: String? = null,
        val stats: List<SoccerGameStats> = emptyList()
)
