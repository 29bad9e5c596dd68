/*
 * Converts transport baseball summary types into SDK domain models, going from the event summary
 * down to each team's and each pitcher's statistics. BaseballSummary gets its id from the caller
 * rather than from the source message.
 */
package io.melsator.sdk.model.sports.baseball

internal fun com.melsator.sports.baseball.BaseballSummary.toDomain(id: Long): BaseballSummary = BaseballSummary(
    id,
    this.awayPitcher.toDomain(),
    this.awayStatistics.toDomain(),
    this.homePitcher.toDomain(),
    this.homeStatistics.toDomain()
)

/**
 * Each list is mapped element by element in its original order, so an empty source list gives an
 * empty domain list.
 */
internal fun com.melsator.sports.baseball.BaseballTeamSummary.toDomain(): BaseballTeamSummary = BaseballTeamSummary(
    this.battingList.map { it.toDomain() },
    this.hittingList.map { it.toDomain() },
    this.pitchingList.map { it.toDomain() })

internal fun com.melsator.sports.baseball.PitcherSummary.toDomain(): PitcherSummary = PitcherSummary(
    this.status.toDomain(),
    this.lossRate,
    this.winRate,
    this.statistics.toDomain()
)

/**
 * Status is looked up by the transport enum's numeric value, not by its name.
 */
internal fun com.melsator.sports.baseball.PitcherStatus.toDomain(): PitcherStatus = PitcherStatus.from(this.number)

internal fun com.melsator.sports.baseball.Batting.toDomain(): Batting = Batting(
    this.playerName,
    this.atBat,
    this.runs,
    this.hits,
    this.battingAverage
)

internal fun com.melsator.sports.baseball.Hitting.toDomain(): Hitting = Hitting(
    this.playerName,
    this.hitsPerBat,
    this.runs,
    this.runBattedIn,
    this.walks,
    this.battingAverage
)

internal fun com.melsator.sports.baseball.Pitching.toDomain(): Pitching = Pitching(
    this.playerName,
    this.inningsPitched,
    this.hitsByPitch,
    this.earnedRuns,
    this.walks,
    this.strikeouts
)
