/*
 * Reducer that clears the promo tooltip type by setting it to null.
 */
package io.melsator.sdk.main

internal val tooltipsAvailableUpdate: (State) -> State = {
    it.copy(
        promoTooltipType = null
    )
}
