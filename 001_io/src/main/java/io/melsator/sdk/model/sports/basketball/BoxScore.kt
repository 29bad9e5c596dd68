/*
 * Converts source box-score records into domain types: each player entry becomes a PlayerScores,
 * and a Boxscore becomes a BasketballBoxScore whose home and away player lists are mapped in their
 * original order.
 */
package io.melsator.sdk.model.sports.basketball

import com.melsator.sports.basketball.Boxscore

/**
 * The source fullName field becomes the domain name.
 */
internal fun com.melsator.sports.basketball.PlayerScores.toDomain(): PlayerScores =
    PlayerScores(
        jersey = jersey,
        name = fullName,
        points = points,
        assists = assists,
        rebounds = rebounds,
        minutes = minutes,
        starter = starter
    )

/**
 * The id comes from the caller, not from the Boxscore.
 */
internal fun Boxscore.toDomain(
    id: Long
): BasketballBoxScore =
    BasketballBoxScore(
        id = id,
        homePlayerScores = homePlayersList.map { it.toDomain() },
        awayPlayerScore = awayPlayersList.map { it.toDomain() }
    )
