package io.melsator.sdk.calls.call

/** Mark ready-to-enter when the watch party UI comes to the foreground. */
private data object ForegroundReadyUpdate : (WatchPartyState) -> WatchPartyState {
    /**
     * Also sets isShowroomAtStart, so entering from the foreground starts on the showroom.
     */
    override fun invoke(state: WatchPartyState) = state.copy(isReadyToEnter = true, isShowroomAtStart = true)
}
