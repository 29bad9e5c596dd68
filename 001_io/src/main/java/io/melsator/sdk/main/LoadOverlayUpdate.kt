/*
 * Reducer that replaces the current overlay in State with the given one, read back through
 * currentOverlay.
 */
package io.melsator.sdk.main

import io.melsator.sdk.model.sdksettings.SdkOverlay

internal class LoadOverlayUpdate(
    private val overlay: SdkOverlay
) : (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(currentOverlay = overlay)
    }
}
