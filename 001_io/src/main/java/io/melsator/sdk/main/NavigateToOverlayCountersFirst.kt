/*
 * State reducer that sets the games counter to zero and keeps other counters.
 */
package io.melsator.sdk.main

private object NavigateToOverlayCountersFirst : (State) -> State {

    override fun invoke(state: State): State =
        state.copy(counters = state.counters.copy(games = 0))
}
