/*
 * Reducer that sets advSponsorUrl to the given logo URL, which may be null.
 */
package io.melsator.sdk.main

internal class OverlayRouteChangedLogo(private val logoUrl: String?) : (State) -> State {

    override fun invoke(state: State): State =
        state.copy(advSponsorUrl = logoUrl)
}
