/*
 * Writes the given flag to isVideoEnabled and to local hasVideo, keeping local null when it is
 * absent.
 */
package io.melsator.sdk.calls.call

private class ResumeVideoStateUpdate(private val enabled: Boolean) : (WatchPartyState) -> WatchPartyState {
    override fun invoke(state: WatchPartyState): WatchPartyState {
        val copy = state.local?.copy(
            hasVideo = enabled,
        )
        return state.copy(
            isVideoEnabled = enabled,
            local = copy,
        )
    }
}
