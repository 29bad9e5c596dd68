package io.melsator.sdk.calls.call

/** Update party locked state after successful public party action. */
internal class LockStateUpdate(
    private val viewModel: WatchPartyViewModel,
) : (WatchPartyState) -> WatchPartyState {
    /**
     * Reads currentState rather than the state passed in, so the result is a flip of the view
     * model's current value.
     */
    override fun invoke(state: WatchPartyState) = state.copy(isLocked = !viewModel.currentState.isLocked)
}
