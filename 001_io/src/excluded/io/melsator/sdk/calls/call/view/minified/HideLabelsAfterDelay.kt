/*
 * Suspends for autoHideDelay, then animates the labels hidden with that same delay.
 */
package io.melsator.sdk.calls.call.view.minified

import kotlinx.coroutines.delay

private suspend fun WatchPartyMinifiedView.hideLabelsAfterDelay(autoHideDelay: Long) {
    delay(autoHideDelay)
    runLabelsAnimation(needShow = false, autoHideDelay = autoHideDelay)
}
