/*
 * Converts an event score message into a domain score by converting its home and away team
 * records.
 */
package io.melsator.sdk.model.sports.basketball

import com.melsator.sports.basketball.EventScore

import io.melsator.sdk.model.sports.toDomain

fun EventScore.toDomain(): BasketballEventScore = BasketballEventScore(
    homeTeamRecord = homeTeamRecord.toDomain(),
    awayTeamRecord = awayTeamRecord.toDomain(),
)
