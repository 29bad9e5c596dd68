package io.melsator.sdk.calls.call.view.full.grid

import kotlinx.coroutines.delay

/**
 * Delayed call to [WatchPartyParticipantsGridView.updateVisibleWindow]: after a short wait the
 * visible window is updated only if [position] is still the current page.
 */
internal suspend fun WatchPartyParticipantsGridView.scheduleUpdateVisibleWindowDelayed(position: Int) {
    // Waiting first lets fast swipes settle, so pages passed over are never updated.
    delay(200L)
    // Re-check after the delay, since the user may have moved to another page meanwhile.
    if (position == binding.slPagesView.currentItem) {
        updateVisibleWindow(position)
    }
}
