/*
 * Reducer that makes current the first entry in overlays whose type matches the settings type. If
 * nothing matches, or overlays is null, currentOverlay is cleared.
 */
package io.melsator.sdk.main

internal class OverlayRouteChangedUpdate(private val settings: OverlaySettings) : (State) -> State {

    override fun invoke(state: State): State {
        val actualOverlay = state.overlays?.firstOrNull { it.overlay.type == settings.type }
        return if (actualOverlay != null) {
            state.copy(currentOverlay = actualOverlay.overlay)
        } else {
            state.copy(currentOverlay = null)
        }
    }
}
