/*
 * Coroutine action for an overlay route change: an Unrecognized overlay type clears the route
 * state, and any other type gets a flag from advUseCase.getAdvLogo that is stored through
 * OverlayRouteChangedLogo.
 */
package io.melsator.sdk.main

import io.melsator.sdk.model.sdksettings.SdkOverlayUIType
import kotlinx.coroutines.CoroutineScope

internal class OverlayRouteChangedAction (
    private val settings: OverlaySettings,
    private val model: MelsaTorViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(p1: CoroutineScope) {
        if (settings.type == SdkOverlayUIType.Unrecognized) {
            model.updateState(true, OverlayRouteChangedClear)
            return
        }
        
        // Uses the overlays already in currentState at call time, so the result depends on earlier
        // overlay updates.
        val advFlag = model.advUseCase.getAdvLogo(settings, model.currentState.overlays)
        model.updateState(true, OverlayRouteChangedLogo(advFlag))
    }    
}
