/*
 * Sends a failed leader selection to the view as an error message event. Nothing is sent when no
 * event id is set or the failure is a cancellation.
 */
package io.melsator.sdk.games.leaderboard

import io.melsator.common.extensions.isCancellationError
import io.melsator.common.extensions.toErrorMessage
import io.melsator.common.mvi.SLRShowError

internal suspend fun handleSelectLeaderError(viewModel: LeaderboardViewModel, error: Throwable) {
    if (!viewModel.hasEventId()) return
    if (!error.isCancellationError()) {
        viewModel._viewEvents.send(SLRShowError(error.toErrorMessage()))
    }
}
