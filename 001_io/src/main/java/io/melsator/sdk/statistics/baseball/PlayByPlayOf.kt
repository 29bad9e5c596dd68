package io.melsator.sdk.statistics.baseball

import io.melsator.sdk.model.sports.baseball.BaseballPlayByPlay

/** Unwraps the play-by-play snapshot. */
internal val PlayByPlayOf: suspend (BaseballState) -> BaseballPlayByPlay? =
    { it.playByPlay }
