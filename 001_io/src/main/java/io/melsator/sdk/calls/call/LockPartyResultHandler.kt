package io.melsator.sdk.calls.call

import io.melsator.common.mvi.SLRShowError

/** Update lock state or show error after public party action completes. */
private class LockPartyResultHandler(
    private val viewModel: WatchPartyViewModel,
) {
    suspend operator fun invoke(publicResult: Boolean) {
        // Cleared on both success and failure, so the in-progress guard never stays set.
        viewModel.isLockInProgress.set(false)
        if (publicResult) {
            // isLocked still contains the old value here,
            // thus we need to invert it
            if (viewModel.currentState.isLocked) {
                // Fires only when the party was locked before the toggle, that is, when it is
                // becoming public.
                viewModel._viewEvents.trySend(PublicWatchParty)
            }

            // Runs after the check above, because that check needs the old isLocked value.
            viewModel.updateState(LockStateUpdate(viewModel))
        } else {
            viewModel._sharedViewEvents.trySend(SLRShowError("Public party send user agent failed"))
        }
    }
}
