package io.melsator.sdk.statistics.soccer.models

/**
 * Represent an aggregated collection of insight into the Soccer game results. This data consists of: the game, team stats, player stats and pre-game odds.
 *
 * @property game individual game.
 * @property stats team stats. Individual stats are stored in [SoccerGameStats] objects and collected in [SoccerGameStatsGroup]. Multiple groups of team stats can be returned collected in a list.
 * @property playerStats player stats. Data is stored in [SoccerGameTopPlayerStats].
 * @property odds pre-game odds. Data is stored in [SoccerGameOdds].
 */
internal data class SoccerGameSummary(
        val game: SoccerGame,
        val stats: List<SoccerGameStatsGroup>? = null,
        val playerStats: List<SoccerGameTopPlayerStats>? = null,
        val odds: SoccerGameOdds? = null
)
