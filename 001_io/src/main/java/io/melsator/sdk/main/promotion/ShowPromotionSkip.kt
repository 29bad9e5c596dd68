/*
 * Reducer identical to SetPromotionSkipShown: it clears the countdown text and shows the close
 * icon.
 */
package io.melsator.sdk.main.promotion

internal object ShowPromotionSkip : (PromotionState) -> PromotionState {

    override fun invoke(state: PromotionState): PromotionState =
        state.copy(countDown = null, closeIconVisible = true)
}
