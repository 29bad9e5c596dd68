/*
 * A reducer that turns on both isControlsShown and isLabelsShown in one copy and leaves every
 * other field as it was.
 */
package io.melsator.sdk.calls.call

internal object MarkSessionReadyStateUpdate : (WatchPartyState) -> WatchPartyState {
    override fun invoke(state: WatchPartyState): WatchPartyState {
        return state.copy(
            isControlsShown = true,
            isLabelsShown = true,
        )
    }
}
