/*
 * Describes one game with two teams, odds, league and sport; both teams, the odds, isLive and
 * liveGameTime are vars and can change after construction.
 */
package io.melsator.sdk.model.odds

data class Game(

    val id: Int,
    val title: String = "",
    val time: String = "",
    val fullTime: String = "",
    var team1: Team,
    var team2: Team,
    var gameOdds: GameOdds,
    var isLive: Boolean = false,
    val leagueId: Int,
    val clickable: Boolean = true,
    var liveGameTime: String = "",
    val sport: OddsSport,
    val link: String? = null,

    )
