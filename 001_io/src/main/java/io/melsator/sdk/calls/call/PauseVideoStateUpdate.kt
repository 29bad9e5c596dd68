/*
 * Sets isVideoEnabled and the local participant's hasVideo to the given value. If local is null,
 * only isVideoEnabled changes.
 */
package io.melsator.sdk.calls.call

private class PauseVideoStateUpdate(private val enabled: Boolean) : (WatchPartyState) -> WatchPartyState {
    override fun invoke(state: WatchPartyState): WatchPartyState {
        val mirrorCopy = state.local?.copy(
            hasVideo = enabled,
        )
        return state.copy(
            isVideoEnabled = enabled,
            local = mirrorCopy,
        )
    }
}
