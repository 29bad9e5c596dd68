package io.melsator.sdk.calls.call

private class WatchPartyViewModelStatusLoading(
    private val isCreating: Boolean,
    private val model: WatchPartyViewModel
): (WatchPartyState)->WatchPartyState{
    /**
     * Resets alpha and scale to 1 so the view starts at full size and full opacity while loading.
     */
    override fun invoke(s: WatchPartyState): WatchPartyState {
        val loading = Status.Loading(isCreating)
        return s.copy(
            isManaged = model.isManagedWp(),
            status = loading,
            alpha = 1f,
            scale = 1f,
        )
    }
}
