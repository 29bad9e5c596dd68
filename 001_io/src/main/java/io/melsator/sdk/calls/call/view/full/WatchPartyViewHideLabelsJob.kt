/*
 * Waits autoHideDelay, then runs the labels hide animation, but only if the labels are still
 * shown.
 */
package io.melsator.sdk.calls.call.view.full

import io.melsator.sdk.calls.call.view.State
import kotlinx.coroutines.delay

internal class WatchPartyViewHideLabelsJob(
    private val autoHideDelay: Long,
    private val view: WatchPartyView
) {

    suspend fun run() {
        delay(autoHideDelay)

        // Checked after the delay because the labels may have been hidden in the meantime;
        // getCurrent is called with true.
        if (view.nameLabelsVisibleState.getCurrent(true) == State.Value.Active) {
            view.runLabelsAnimation(
                false,
                false,
                autoHideDelay
            )
        }
    }
}
