/*
 * Describes one top player by photo, name, club image and stat type, plus a list of
 * SoccerGamePlayerStats entries that is empty by default.
 */
package io.melsator.sdk.statistics.soccer.models

data class SoccerGameTopPlayerStats(
        val photo: String? = null,
        val statType: String? = null,
        val playerName: String? = null,
        val clubImage: String? = null,
        val playerStats: List<SoccerGamePlayerStats> = emptyList()
)
