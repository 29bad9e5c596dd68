/*
 * Converts play-by-play messages into domain models, mapping each statistics entry in order under
 * a caller-supplied id.
 */
package io.melsator.sdk.model.sports.basketball

import com.melsator.sports.basketball.PlayByPlay

import io.melsator.sdk.model.sports.toDomain

fun PlayByPlay.toDomain(id: Long): BasketballPlayByPlay = BasketballPlayByPlay(
    id = id,
    statistics = statisticsList.map { it.toDomain() }
)

/**
 * scoreHome and scoreAway become homeScore and awayScore, while team and eventTime go through
 * their own converters.
 */
fun com.melsator.sports.basketball.BasketballPlayByPlayStatistics.toDomain(): BasketballPlayByPlayStatistics = BasketballPlayByPlayStatistics(
    team = team.toDomain(),
    eventTime = eventTime.toDomain(),
    homeScore = scoreHome,
    awayScore = scoreAway,
    playText = playText,
    scoring = scoring,
)
