package io.melsator.sdk.calls.call

/** Mark ready-to-enter when the watch party UI comes to the foreground. */
private data object ForegroundReadyUpdate : (WatchPartyState) -> WatchPartyState {
    /**
     * WatchPartyState has no ready-to-enter or showroom flag; being ready shows the controls.
     */
    override fun invoke(state: WatchPartyState) = state.copy(isControlsShown = true)
}
