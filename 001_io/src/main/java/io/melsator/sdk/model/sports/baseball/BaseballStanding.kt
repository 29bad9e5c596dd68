/*
 * Extension functions that turn baseball standings messages into domain objects. The list mapper
 * runs the per-team mapper on each entry, and that mapper in turn converts the nested streak and
 * rank.
 */
package io.melsator.sdk.model.sports.baseball

import com.melsator.sports.baseball.Standings
import com.melsator.sports.baseball.TeamStanding

fun Standings.toDomain(): BaseballStandings = BaseballStandings(this.standingsList.map { it.toDomain() })

/**
 * Arguments are positional, so their order must match the BaseballTeamStanding constructor; toList
 * copies colorsList into a Kotlin list.
 */
fun TeamStanding.toDomain(): BaseballTeamStanding = BaseballTeamStanding(
    this.id,
    this.wins,
    this.losses,
    this.pct,
    this.gamesBehind,
    this.name,
    this.logo,
    this.colorsList.toList(),
    this.streak.toDomain(),
    this.rank.toDomain(),
    this.division,
    this.conference
)

fun TeamStanding.Rank.toDomain(): BaseballTeamRank = BaseballTeamRank(this.division, this.conference)

/**
 * Losses are passed before wins, so this order must match the BaseballTeamStreak parameters.
 */
fun TeamStanding.Streak.toDomain(): BaseballTeamStreak = BaseballTeamStreak(this.losses, this.wins)
