package io.melsator.sdk.statistics.baseball

import io.melsator.sdk.model.sports.baseball.BaseballSummary

/** Unwraps the scoring summary. */
internal val ScoringSummaryOf: suspend (BaseballState) -> BaseballSummary? =
    { it.scoringSummary }
