/*
 * Handles the leave button. It waits for the view's click delay, if one is set, then ends the
 * party only when the host's click handler returns true.
 */
package io.melsator.sdk.calls.call

import io.melsator.sdk.SLRAppHost
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.calls.call.view.SLRWatchPartyControlView

import kotlinx.coroutines.delay

internal suspend fun WatchPartyFragment.leaveAfterDelay(view: SLRWatchPartyControlView) {
    view.getClickDelay?.let { delay(it()) }
    val listener = findSdkHost()
    if (listener?.onActionClicked(SLRAppHost.ActionClicked(SLRAppHost.ActionClicked.Source.WATCH_PARTY_LEAVE_BUTTON)) == true)
        viewModel.endWatchParty(tag = "ui")
}
