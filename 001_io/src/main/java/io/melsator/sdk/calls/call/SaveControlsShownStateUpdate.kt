/*
 * A reducer that stores the given flag in isControlsShown and keeps all other state.
 */
package io.melsator.sdk.calls.call

private class SaveControlsShownStateUpdate(private val isShown: Boolean) : (WatchPartyState) -> WatchPartyState {
    override fun invoke(state: WatchPartyState): WatchPartyState {
        return state.copy(
            isControlsShown = isShown,
        )
    }
}
