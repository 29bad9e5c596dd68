/*
 * Reducer that hides the countdown text by nulling countDown; other fields stay unchanged.
 */
package io.melsator.sdk.main.promotion

internal object ClearPromotionSkip : (PromotionState) -> PromotionState {

    override fun invoke(state: PromotionState): PromotionState =
        state.copy(countDown = null)
}
