/*
 * Reducer that returns a copy of the state with advSponsorUrl set to null.
 */
package io.melsator.sdk.main

internal object OverlayRouteChangedClear : (State) -> State {

    override fun invoke(state: State): State =
        state.copy(advSponsorUrl = null)
}
