package io.melsator.sdk.model.sports.baseball

import com.melsator.sports.baseball.EventScore

import io.melsator.sdk.model.sports.toDomain

/**
 * Arguments are positional, so their order must match the BaseballEventScore constructor; team
 * records are converted by the shared sports mapper.
 */
internal fun EventScore.toDomain(): BaseballEventScore = BaseballEventScore(
    this.outs,
    this.inning,
    this.inningDivision,
    this.isDelayed,
    this.reasonForDelay,
    this.takenBases,
    this.homeTeamRecord.toDomain(),
    this.awayTeamRecord.toDomain()
)
