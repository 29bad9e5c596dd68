package io.melsator.sdk.statistics.baseball

import io.melsator.sdk.model.sports.baseball.BaseballSummary

/**
 * Updates the state once a scoring summary has been fetched.
 */
internal fun BaseballStatisticsViewModel.applyScoringSummary(summary: BaseballSummary) {
    updateState { copy(scoringSummary = summary) }
}
