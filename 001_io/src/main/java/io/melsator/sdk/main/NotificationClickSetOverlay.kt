/*
 * Reducer that holds a fixed overlay and makes it the state's currentOverlay.
 */
package io.melsator.sdk.main

import io.melsator.sdk.model.sdksettings.SdkOverlay

private class NotificationClickSetOverlay(private val overlay: SdkOverlay) : (State) -> State {

    override fun invoke(state: State): State =
        state.copy(currentOverlay = overlay)
}
