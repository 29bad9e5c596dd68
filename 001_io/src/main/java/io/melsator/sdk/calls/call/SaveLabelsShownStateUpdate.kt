/*
 * A reducer that stores the given flag in isLabelsShown and leaves the rest unchanged.
 */
package io.melsator.sdk.calls.call

private class SaveLabelsShownStateUpdate(private val isShown: Boolean) : (WatchPartyState) -> WatchPartyState {
    override fun invoke(state: WatchPartyState): WatchPartyState {
        return state.copy(
            isLabelsShown = isShown,
        )
    }
}
