/*
 * Reducer that shows the timer's configured seconds as the first countdown text, before any tick
 * happens.
 */
package io.melsator.sdk.main.promotion

import io.melsator.sdk.model.games.CloseTimer

internal class SetPromotionTimerText(
    private val timer: CloseTimer
) : (PromotionState) -> PromotionState {

    override fun invoke(state: PromotionState): PromotionState =
        state.copy(countDown = timer.seconds.toString())
}
