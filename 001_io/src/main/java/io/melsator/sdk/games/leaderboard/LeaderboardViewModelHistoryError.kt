/*
 * Sends an error to the view as an SLRShowError event, but skips cancellation errors and cases
 * where hasEventId() is false.
 */
package io.melsator.sdk.games.leaderboard

import io.melsator.common.extensions.isCancellationError
import io.melsator.common.extensions.toErrorMessage
import io.melsator.common.mvi.SLRShowError

internal suspend fun LeaderboardViewModel.showHistoryError(error: Throwable) {
    if (hasEventId() && !error.isCancellationError()) {
        _viewEvents.send(SLRShowError(error.toErrorMessage()))
    }
}
