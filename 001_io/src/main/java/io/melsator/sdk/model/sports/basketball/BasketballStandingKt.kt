@file:JvmName("BasketballStandingKt")

package io.melsator.sdk.model.sports.basketball

import com.melsator.sports.basketball.Standings
import com.melsator.sports.basketball.TeamStanding

fun Standings.toDomain(): BasketballStandings =
    BasketballStandings(standings = standingsList.map { it.toDomain() })

/**
 * Renames name, logo and pct to teamName, teamIcon and percentage, and turns colorsList into a
 * plain List.
 */
fun TeamStanding.toDomain(): BasketballTeamStanding =
    BasketballTeamStanding(
        id = id,
        teamName = name,
        teamIcon = logo,
        colors = colorsList.toList(),
        wins = wins,
        losses = losses,
        percentage = pct,
        gamesBehind = gamesBehind,
        streak = streak.toDomain(),
        rank = rank.toDomain(),
        division = division,
        conference = conference
    )

fun TeamStanding.Streak.toDomain(): BasketballTeamStreak =
    BasketballTeamStreak(
        kind = kind,
        length = length
    )

fun TeamStanding.Rank.toDomain(): BasketballTeamRank =
    BasketballTeamRank(
        division = division,
        conference = conference
    )
