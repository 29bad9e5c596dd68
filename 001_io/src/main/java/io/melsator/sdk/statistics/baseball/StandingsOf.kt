package io.melsator.sdk.statistics.baseball

import io.melsator.sdk.model.sports.baseball.BaseballTeamStanding

/** Unwraps the filtered team standings. */
internal val StandingsOf: suspend (BaseballState) -> List<BaseballTeamStanding> =
    { it.standings }
