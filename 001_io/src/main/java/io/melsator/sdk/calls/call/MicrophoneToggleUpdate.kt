/*
 * Reducer that maps microphone enablement to the muted flags on the state and its local
 * participant.
 */
package io.melsator.sdk.calls.call

/** Update local microphone enabled state. */
private class MicrophoneToggleUpdate(
    private val enabled: Boolean,
) : (WatchPartyState) -> WatchPartyState {
    /**
     * Enabled true gives isMuted false; a null local stays null.
     */
    override fun invoke(state: WatchPartyState) =
        state.copy(
            isMuted = !enabled,
            local = state.local?.copy(isMuted = !enabled),
        )
}
