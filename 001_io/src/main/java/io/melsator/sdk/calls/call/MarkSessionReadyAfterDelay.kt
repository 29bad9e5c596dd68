/*
 * Waits 500 ms, then applies MarkSessionReadyStateUpdate. Cancelling during the delay skips the
 * update.
 */
package io.melsator.sdk.calls.call

import kotlinx.coroutines.delay

internal suspend fun markSessionReadyAfterDelay(
    viewModel: WatchPartyViewModel,
) {
    delay(500L)
    viewModel.updateState(true, MarkSessionReadyStateUpdate)
}
