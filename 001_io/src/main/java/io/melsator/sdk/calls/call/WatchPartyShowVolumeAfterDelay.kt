/*
 * Waits for the control view's click delay, when one is set, then shows the volume control of the
 * given base view.
 */
package io.melsator.sdk.calls.call

import io.melsator.sdk.calls.call.view.SLRWatchPartyControlView
import io.melsator.sdk.calls.call.view.WatchPartyBaseView

import kotlinx.coroutines.delay

internal suspend fun showVolumeAfterDelay(view: SLRWatchPartyControlView, withView: WatchPartyBaseView) {
    view.getClickDelay?.let { delay(it()) }
    withView.volumeControlView.show()
}
