/*
 * Reducer that ends the countdown: it clears the countdown text and shows the close icon.
 */
package io.melsator.sdk.main.promotion

internal object SetPromotionSkipShown : (PromotionState) -> PromotionState {

    override fun invoke(state: PromotionState): PromotionState =
        state.copy(countDown = null, closeIconVisible = true)
}
