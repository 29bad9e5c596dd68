/*
 * Converts soccer response messages into the SDK's domain models: standings, pregame last-games
 * summaries, lineups with formation rows, play-by-play events split by half, and a game summary
 * with stat groups and top performers. Every conversion is an extension function that reads its
 * receiver and builds new domain objects. The lineup path maps players first and then resolves
 * each formation row against those mapped lists. The last-games path reformats dates through two
 * file-level date formats that are created on first use and reused by every call.
 */
package io.melsator.sdk.statistics.soccer.models

import androidx.collection.ArrayMap

import com.melsator.sports.events.LineupResponse
import com.melsator.sports.events.StandingsResponse
import com.melsator.sports.events.SummaryResponse
import com.melsator.sports.soccer.PlayByPlay
import com.melsator.sports.soccer.SoccerLastGame
import com.melsator.sports.soccer.SoccerLastGames
import com.melsator.sports.soccer.SoccerMatchActivityType
import com.melsator.sports.soccer.SoccerMatchLineup
import com.melsator.sports.soccer.SoccerMatchPlayer
import com.melsator.sports.soccer.TeamStanding

import io.melsator.sdk.model.sports.EventSummary
import io.melsator.sdk.model.sports.TeamStandings
import io.melsator.sdk.model.sports.toDomain
import io.melsator.sdk.statistics.common.model.PlayByPlayStatistics

import java.text.SimpleDateFormat
import java.util.Locale

fun StandingsResponse.ResponseData.StandingsResponseAttributes.toDomainSoccer(): List<TeamStandings> =
    soccer.standingsList.map { it.toDomain() }

/**
 * Arguments are passed by position into SoccerTeamStandings; the sixth is fixed at 0.0 for every
 * team rather than read from the response.
 */
fun TeamStanding.toDomain(): TeamStandings {
    return SoccerTeamStandings(
        id,
        name,
        logo,
        wins,
        losses,
        0.0,
        gamesBehind,
        colorsList,
        totalGoals,
        totalGoalsReceived,
        position,
        division,
        draws,
        alias,
        points
    )
}

private val dateFormat: SimpleDateFormat by lazy { createDateFormat() }
private val pregameDateFormat: SimpleDateFormat by lazy { createPregameDateFormat() }

// Reads the leading calendar date of a last game's date; later text, such as a time, is ignored.
private fun createDateFormat() = SimpleDateFormat("yyyy-MM-dd", Locale.US)

/**
 * Output form: English month abbreviation, day without zero padding, then the four-digit year.
 */
private fun createPregameDateFormat() = SimpleDateFormat("MMM d, yyyy", Locale.US)

internal fun com.melsator.sports.soccer.SoccerPlayByPlayStatistics.toDomain(): PlayByPlayStatistics {
    return SoccerPlayByPlayStatistics(
        team.toDomain(),
        eventTime.toDomain(),
        scoreHome,
        scoreAway,
        playText,
        scoring
    )
}

/**
 * winTeam is the alias of the side whose point of view decides the result. An unparseable date
 * makes SimpleDateFormat.parse throw ParseException, and nothing here catches it; orEmpty only
 * covers a null result.
 */
fun SoccerLastGame.toDomain(winTeam: String? = null): SoccerPregame {
    return SoccerPregame(
        attributes.homeTeam,
        attributes.awayTeam,
        attributes.homeScore,
        attributes.awayScore,
        dateFormat.parse(attributes.date)?.let { pregameDateFormat.format(it) }.orEmpty(),
        attributes.league,
        winTeam?.let {
            // Trace with winTeam equal to the home team: 2-1 gives WIN, 1-2 gives LOOSE, 1-1 gives
            // DRAW. Because the draw branch comes after the team branches and does not check
            // winTeam, a level score gives DRAW even when winTeam matches neither side. Unequal
            // scores with a winTeam that matches neither team give null.
            when {
                winTeam == attributes.homeTeam && attributes.homeScore > attributes.awayScore -> GameResult.WIN
                winTeam == attributes.homeTeam && attributes.homeScore < attributes.awayScore -> GameResult.LOOSE
                winTeam == attributes.awayTeam && attributes.awayScore > attributes.homeScore -> GameResult.WIN
                winTeam == attributes.awayTeam && attributes.awayScore < attributes.homeScore -> GameResult.LOOSE
                attributes.homeScore == attributes.awayScore -> GameResult.DRAW
                else -> null
            }
        }
    )
}

/**
 * Home-side games are judged against the summary's home alias and away-side games against its away
 * alias. Head-to-head games pass no winTeam, so their result is always null.
 */
fun SoccerLastGames.toDomain(summary: EventSummary): SoccerPregameSummary {
    return SoccerPregameSummary(
        homeList.map { it.toDomain(summary.homeTeam.alias) },
        awayList.map { it.toDomain(summary.awayTeam.alias) },
        headToHeadList.map { it.toDomain() }
    )
}

fun SoccerMatchPlayer.toDomain(): SoccerTeamMember {
    return SoccerTeamMember(
        firstName,
        lastName,
        jersey,
        displayName,
        position,
        photo
    )
}

/**
 * Builds a map from formation row index to that row's members. Each entry is matched by jersey
 * number, first among starters, then among substitutes, and find takes the first match when
 * numbers repeat. Example: a row with jerseys 9 (a starter), 14 (only a substitute) and 30 (in
 * neither list) yields starter 9, substitute 14 and a new member built from entry 30.
 */
private fun SoccerMatchLineup.soccerTeamFieldPositions(mainTeam: List<SoccerTeamMember>, subTeam: List<SoccerTeamMember>): ArrayMap<Int, Set<SoccerTeamMember>> {
    val map = ArrayMap<Int, Set<SoccerTeamMember>>()

    formationMatrixList.forEachIndexed { index, matrix ->
        val set = mutableSetOf<SoccerTeamMember>()
        matrix.rowPlayersList.forEach {
            mainTeam.find { player -> player.number == it.jerseyNumber }?.let { member ->
                set.add(member)
            } ?: run {
                subTeam.find { player -> player.number == it.jerseyNumber }?.let { member ->
                    set.add(member)
                } ?: set.add(
                    // Player is in neither list: build a member from the formation entry itself
                    SoccerTeamMember(
                        it.playerName,
                        it.playerName,
                        it.jerseyNumber,
                        it.playerName,
                        avatar = it.photo,
                    )
                )
            }
        }
        // Keys follow the row's position in formationMatrixList, so the first row is stored under
        // 0.
        map[index] = set
    }

    return map
}

/**
 * Returns the home team first and the away team second; callers rely on that order.
 */
fun LineupResponse.ResponseData.toDomainSoccerLineUp(): Pair<SoccerTeam, SoccerTeam> {
    val homeTeam = attributes.soccer.homeTeam
    val awayTeam = attributes.soccer.awayTeam

    val homeStartLineUp = homeTeam.startPlayersList.map { it.toDomain() }
    val homeSubLineUp = homeTeam.substitutesList.map { it.toDomain() }

    val awayStartLineUp = awayTeam.startPlayersList.map { it.toDomain() }
    val awaySubLineUp = awayTeam.substitutesList.map { it.toDomain() }

    val awayPositions = awayTeam.soccerTeamFieldPositions(awayStartLineUp, awaySubLineUp)
    val homePositions = homeTeam.soccerTeamFieldPositions(homeStartLineUp, homeSubLineUp)

    // First color of each team that the other team does not use
    var homeDistinctColor: String? = null
    var awayDistinctColor: String? = null
    // Example: home colors [red, white] and away colors [white, blue] give red for home and blue
    // for away. If every color of a team is also used by the other team, that team's distinct
    // color stays null, as it does when either list is null.
    if (attributes.summary.homeTeam.colorsList != null && attributes.summary.awayTeam.colorsList != null) {
        homeDistinctColor = attributes.summary.homeTeam.colorsList
            .firstOrNull { !attributes.summary.awayTeam.colorsList.contains(it) }
        awayDistinctColor = attributes.summary.awayTeam.colorsList
            .firstOrNull { !attributes.summary.homeTeam.colorsList.contains(it) }
    }

    val home = SoccerTeam(
        attributes.summary.homeTeam.logo,
        homeTeam.formationString,
        homePositions,
        homeStartLineUp,
        homeSubLineUp,
        attributes.summary.homeTeam.colorsList,
        homeDistinctColor
    )

    val away = SoccerTeam(
        attributes.summary.awayTeam.logo,
        awayTeam.formationString,
        awayPositions,
        awayStartLineUp,
        awaySubLineUp,
        attributes.summary.awayTeam.colorsList,
        awayDistinctColor
    )

    return home to away
}

/**
 * Only periods 1 and 2 are kept, so events in any other period never appear. Events with a null or
 * empty clock are also dropped. The source list is walked once per half, and the original order is
 * kept within each half.
 */
internal fun PlayByPlay.toDomainSoccerGameEvents(): Pair<List<SoccerGameEvent>, List<SoccerGameEvent>> {
    val firstHalf =
        statisticsList
            .filter { it.eventTime.period == 1 }
            .filter { !it.eventTime.clock.isNullOrEmpty() }
            .map { it.toDomainSoccerGameEvent() }
    val secondHalf =
        statisticsList
            .filter { it.eventTime.period == 2 }
            .filter { !it.eventTime.clock.isNullOrEmpty() }
            .map { it.toDomainSoccerGameEvent() }
    return firstHalf to secondHalf
}

/**
 * Both the unset value and UNRECOGNIZED map to NONE, so callers cannot tell them apart.
 */
internal fun SoccerMatchActivityType.toDomain(): SoccerGameEventType {
    return when (this) {
        SoccerMatchActivityType.SOCCER_MATCH_ACTIVITY_UNSET -> SoccerGameEventType.NONE
        SoccerMatchActivityType.SOCCER_MATCH_ACTIVITY_GOAL -> SoccerGameEventType.GOAL
        SoccerMatchActivityType.SOCCER_MATCH_ACTIVITY_YELLOW_CARD -> SoccerGameEventType.YELLOW_CARD
        SoccerMatchActivityType.SOCCER_MATCH_ACTIVITY_RED_CARD -> SoccerGameEventType.RED_CARD
        SoccerMatchActivityType.SOCCER_MATCH_ACTIVITY_SUBSTITUTION -> SoccerGameEventType.SUBSTITUTION
        SoccerMatchActivityType.SOCCER_MATCH_ACTIVITY_HALF_TIME -> SoccerGameEventType.HALF_TIME
        SoccerMatchActivityType.SOCCER_MATCH_ACTIVITY_FULL_TIME -> SoccerGameEventType.FULL_TIME
        SoccerMatchActivityType.UNRECOGNIZED -> SoccerGameEventType.NONE
    }
}

/**
 * Only the team's logo is taken from the team, unlike the conversion above, which converts the
 * whole team.
 */
internal fun com.melsator.sports.soccer.SoccerPlayByPlayStatistics.toDomainSoccerGameEvent(): SoccerGameEvent {
    return SoccerGameEvent(
        eventTime.toDomain(),
        team.logo,
        type.toDomain(),
        playText
    )
}

/**
 * Builds the header from the event summary, then three stat groups in a fixed order (top,
 * attacking, defence). It then adds up to three top-player entries, always in the order attack,
 * midfield, defense. Each stat pairs a label with the home value and the away value.
 */
internal fun SummaryResponse.ResponseData.toDomainSoccer(): SoccerGameSummary {
    val gameInfo = SoccerGame(
        attributes.summary.homeTeam.logo,
        attributes.summary.awayTeam.logo,
        attributes.summary.homeTeam.alias,
        attributes.summary.awayTeam.alias,
        attributes.summary.scoreHome,
        attributes.summary.scoreAway,
        attributes.summary.eventTime.clock,
        attributes.summary.homeTeam.colorsList,
        attributes.summary.awayTeam.colorsList,
    )

    val statistics = attributes.soccer.statistics

    val gameStats = mutableListOf<SoccerGameStatsGroup>()

    val homeTopMatchStats = statistics.homeStatistics.topMatchStats
    val awayTopMatchStats = statistics.awayStatistics.topMatchStats
    val homeAttack = statistics.homeStatistics.attackingStats
    val awayAttack = statistics.awayStatistics.attackingStats
    val homeDefense = statistics.homeStatistics.defenseStats
    val awayDefense = statistics.awayStatistics.defenseStats

    // Possession appears both here and in the attacking group, each read from its own stats
    // message.
    val topStats = listOf(
        SoccerGameStats("Possession", homeTopMatchStats.possession, awayTopMatchStats.possession),
        SoccerGameStats("Shots", homeTopMatchStats.shots, awayTopMatchStats.shots),
        SoccerGameStats("Shots on target", homeTopMatchStats.shotsOnTarget, awayTopMatchStats.shotsOnTarget),
        SoccerGameStats("Passes", homeTopMatchStats.passes, awayTopMatchStats.passes),
        SoccerGameStats("Offsides", homeTopMatchStats.offsides, awayTopMatchStats.offsides),
        SoccerGameStats("Yellow cards", homeTopMatchStats.yellowCards, awayTopMatchStats.yellowCards),
        SoccerGameStats("Red cards", homeTopMatchStats.redCards, awayTopMatchStats.redCards),
        SoccerGameStats("Corner kicks", homeTopMatchStats.cornerKicks, awayTopMatchStats.cornerKicks),
        SoccerGameStats("Free kicks", homeTopMatchStats.freeKicks, awayTopMatchStats.freeKicks)
    )
    gameStats.add(SoccerGameStatsGroup("Top Match Stats", topStats))

    val attackStats = listOf(
        SoccerGameStats("Possession", homeAttack.possession, awayAttack.possession),
        SoccerGameStats("Passing accuracy", homeAttack.passingAccuracy, awayAttack.passingAccuracy),
        SoccerGameStats("Chances created", homeAttack.chancesCreated, awayAttack.chancesCreated),
        SoccerGameStats("Successful crosses", homeAttack.successfulCrosses, awayAttack.successfulCrosses)
    )
    gameStats.add(SoccerGameStatsGroup("Attacking stats", attackStats))

    val defenseStats = listOf(
        SoccerGameStats("Tackles made", homeDefense.tacklesMade, awayDefense.tacklesMade),
        SoccerGameStats("Interceptions", homeDefense.interceptions, awayDefense.interceptions),
        SoccerGameStats("Blocked shots", homeDefense.blockedShots, awayDefense.blockedShots),
        SoccerGameStats("Clearances", homeDefense.clearances, awayDefense.clearances),
        SoccerGameStats("Duels won", homeDefense.duelsWon, awayDefense.duelsWon)
    )
    gameStats.add(SoccerGameStatsGroup("Defence stats", defenseStats))

    val topPlayers = mutableListOf<SoccerGameTopPlayerStats>()
    val performers = attributes.soccer.statistics.perfomers
    val attack = performers.attackPerformer
    val midfield = performers.midfieldPerformer
    val defense = performers.defensePerformer

    // A position without a performer is skipped entirely rather than filled with defaults, so
    // topPlayers can hold from zero to three entries.
    if (attack.hasPerfomer()) {
        val stats = attack.attackStats
        topPlayers.add(
            SoccerGameTopPlayerStats(
                attack.perfomer.photo,
                "Attack",
                attack.perfomer.name,
                null,
                listOf(
                    SoccerGamePlayerStats("G", stats.goals),
                    SoccerGamePlayerStats("A", stats.assists),
                    SoccerGamePlayerStats("SH", stats.shots),
                    SoccerGamePlayerStats("PKG", stats.penaltyKickGoals),
                    SoccerGamePlayerStats("SHG", stats.shotsOnGoal)
                )
            )
        )
    }

    // The same pattern as attack, but the last three labels come from midfield-specific fields.
    if (midfield.hasPerfomer()) {
        val stats = midfield.midfieldStats
        topPlayers.add(
            SoccerGameTopPlayerStats(
                midfield.perfomer.photo,
                "Midfield",
                midfield.perfomer.name,
                null,
                listOf(
                    SoccerGamePlayerStats("G", stats.goals),
                    SoccerGamePlayerStats("A", stats.assists),
                    SoccerGamePlayerStats("KEY", stats.keyPasses),
                    SoccerGamePlayerStats("CRS", stats.crosses),
                    SoccerGamePlayerStats("COR", stats.corners)
                )
            )
        )
    }

    // Goals and assists open every performer's list; only the last three stats differ by position.
    if (defense.hasPerfomer()) {
        val stats = defense.defenseStats
        topPlayers.add(
            SoccerGameTopPlayerStats(
                defense.perfomer.photo,
                "Defense",
                defense.perfomer.name,
                null,
                listOf(
                    SoccerGamePlayerStats("G", stats.goals),
                    SoccerGamePlayerStats("A", stats.assists),
                    SoccerGamePlayerStats("TCK", stats.tacklesMade),
                    SoccerGamePlayerStats("INT", stats.interceptions),
                    SoccerGamePlayerStats("BLK", stats.blockedShots)
                )
            )
        )
    }

    // The group and player lists are passed as built; the mutable lists are handed over without
    // being copied.
    return SoccerGameSummary(gameInfo, gameStats, topPlayers)
}
