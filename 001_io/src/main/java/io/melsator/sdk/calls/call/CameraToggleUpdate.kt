/*
 * Reducer that sets camera enablement on the state and on its local participant.
 */
package io.melsator.sdk.calls.call

/** Update local camera enabled state. */
private class CameraToggleUpdate(
    private val enabled: Boolean,
) : (WatchPartyState) -> WatchPartyState {
    /**
     * If local is null, only isVideoEnabled changes.
     */
    override fun invoke(state: WatchPartyState) =
        state.copy(
            isVideoEnabled = enabled,
            local = state.local?.copy(hasVideo = enabled),
        )
}
