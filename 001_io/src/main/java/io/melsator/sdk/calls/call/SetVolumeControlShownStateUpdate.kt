/*
 * A reducer that stores the given flag in isVolumeControlShown and keeps all other state.
 */
package io.melsator.sdk.calls.call

private class SetVolumeControlShownStateUpdate(private val isShown: Boolean) : (WatchPartyState) -> WatchPartyState {
    override fun invoke(state: WatchPartyState): WatchPartyState {
        return state.copy(
            isVolumeControlShown = isShown,
        )
    }
}
