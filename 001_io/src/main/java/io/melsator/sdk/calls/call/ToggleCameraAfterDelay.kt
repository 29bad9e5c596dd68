package io.melsator.sdk.calls.call

import io.melsator.sdk.calls.call.view.SLRWatchPartyControlView
import kotlinx.coroutines.delay

// Waits for the view's click delay before acting
private suspend fun WatchPartyFragment.toggleCameraAfterDelay(view: SLRWatchPartyControlView) {
    // Waits for the control's animation before the camera state changes.
    view.getClickDelay?.let { getClickDelay -> delay(getClickDelay()) }
    viewModel.toggleCamera()
}
