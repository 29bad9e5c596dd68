/*
 * Sends an SLRShowError event built from the error's message, unless hasEventId() is false or the
 * error is a cancellation.
 */
package io.melsator.sdk.games.leaderboard

import io.melsator.common.extensions.isCancellationError
import io.melsator.common.extensions.toErrorMessage
import io.melsator.common.mvi.SLRShowError

internal suspend fun LeaderboardViewModel.showLeadersError(error: Throwable) {
    if (hasEventId() && !error.isCancellationError()) {
        _viewEvents.send(SLRShowError(error.toErrorMessage()))
    }
}
