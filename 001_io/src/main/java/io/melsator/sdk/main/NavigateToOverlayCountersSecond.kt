/*
 * State reducer that sets the liveWp counter to zero and keeps other counters.
 */
package io.melsator.sdk.main

private object NavigateToOverlayCountersSecond : (State) -> State {

    override fun invoke(state: State): State =
        state.copy(counters = state.counters.copy(liveWp = 0))
}
