/*
 * State reducer that sets both the UI visibility and readiness flags to true.
 */
package io.melsator.sdk.calls.call

internal object WatchPartyShowUiUpdate : (WatchPartyState) -> WatchPartyState {

    override fun invoke(old: WatchPartyState): WatchPartyState =
        old.copy(isUiVisible = true, isUiReady = true)
}
