/*
 * Waits autoHideDelay, then hides the controls only if they are still active.
 */
package io.melsator.sdk.calls.call.view.minified

import io.melsator.sdk.calls.call.view.State

import kotlinx.coroutines.delay

private suspend fun WatchPartyMinifiedView.hideControlsAfterDelay(autoHideDelay: Long) {
    delay(autoHideDelay)
    // If the controls were hidden during the wait, this is skipped, so a second hide animation
    // does not run.
    if (controlsVisibleState.getCurrent(true) == State.Value.Active)
        runControlsAnimation(false, autoHideDelay)
}
