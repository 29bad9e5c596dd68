/*
 * Waits autoHideDelay, then starts the controls hide animation and passes the same delay on.
 */
package io.melsator.sdk.calls.call.view.full

import kotlinx.coroutines.delay

internal class WatchPartyViewHideControlsJob(
    private val autoHideDelay: Long,
    private val view: WatchPartyView
) {

    suspend fun run() {
        delay(autoHideDelay)
        view.runControlsAnimation(false, autoHideDelay)
    }
}
