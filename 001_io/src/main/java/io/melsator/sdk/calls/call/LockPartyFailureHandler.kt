package io.melsator.sdk.calls.call

import io.melsator.common.extensions.toErrorMessage
import io.melsator.common.mvi.SLRShowError

/** Reset lock state and show error message after public party action failure. */
private class LockPartyFailureHandler(
    private val viewModel: WatchPartyViewModel,
) {
    suspend operator fun invoke(e: Throwable) {
        // Cleared before the error is sent, so a new lock attempt is allowed even if the error
        // event is dropped.
        viewModel.isLockInProgress.set(false)
        // trySend does not suspend; if the channel cannot take the event, the error is lost.
        viewModel._sharedViewEvents.trySend(
            SLRShowError(
                message = "Public party action failed: ${e.toErrorMessage()}",
            ),
        )
    }
}
