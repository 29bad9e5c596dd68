package io.melsator.sdk.statistics.baseball

import io.melsator.sdk.model.sports.baseball.BaseballSummary

/**
 * Updates the state once a scoring summary has been fetched; the received
 * summary itself is not read here.
 */
internal fun BaseballStatisticsViewModel.applyScoringSummary(summary: BaseballSummary) {
    // The fetched summary is ignored; the stored scoring summary is only cleared, whatever
    // arrives.
    updateState { clearScoringSummary() }
}
