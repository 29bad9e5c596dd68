package io.melsator.sdk.calls.call

private class WatchPartyViewModelStatusLoading(
    private val isCreating: Boolean,
    private val model: WatchPartyViewModel
): (WatchPartyState)->WatchPartyState{
    /**
     * Sets the loading status (no reconnect source) and re-reads whether the party is managed.
     */
    override fun invoke(s: WatchPartyState): WatchPartyState {
        val loading = Status.Loading(isCreating, null)
        return s.copy(
            isManaged = model.isManagedWp(),
            status = loading,
        )
    }
}
