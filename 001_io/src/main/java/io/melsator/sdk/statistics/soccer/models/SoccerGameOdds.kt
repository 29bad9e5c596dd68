package io.melsator.sdk.statistics.soccer.models

/**
 * Pre-game odds of a soccer game.
 *
 * @property homeTeamOdds represent odds for home team towards draw and away teams.
 * @property drawOdds represent draw odds between home and away team.
 * @property awayTeamOdds represent odds for away team towards draw and home teams.
 */
data class SoccerGameOdds(
        val homeTeamOdds: Int = 0,
        val drawOdds: Int = 0,
        val awayTeamOdds: Int = 0
)
