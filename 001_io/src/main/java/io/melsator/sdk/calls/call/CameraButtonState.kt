/*
 * Reduces the watch party state to whether video is enabled.
 */
package io.melsator.sdk.calls.call

internal fun cameraButtonState(state: WatchPartyState): Boolean =
    state.isVideoEnabled
