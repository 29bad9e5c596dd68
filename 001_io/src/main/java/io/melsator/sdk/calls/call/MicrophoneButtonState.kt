/*
 * Suspending selector that exposes the isMuted flag as the microphone button state.
 */
package io.melsator.sdk.calls.call

internal suspend fun microphoneButtonState(it: WatchPartyState): Boolean {
    return it.isMuted
}
