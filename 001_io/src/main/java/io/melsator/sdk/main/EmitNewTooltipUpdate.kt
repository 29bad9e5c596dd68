/*
 * Reducer that sets the promo tooltip type to show; tooltipsAvailableUpdate later clears it back
 * to null.
 */
package io.melsator.sdk.main

import io.melsator.common.session.PromoTooltipType

internal class EmitNewTooltipUpdate(private val type: PromoTooltipType) : (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(
            promoTooltipType = type
        )
    }
}
