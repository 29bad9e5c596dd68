/*
 * Returns the state's countdown text as stored, or null when unset.
 */
package io.melsator.sdk.main.promotion

internal object PromotionsViewModelCountDown {
    operator fun invoke(state: PromotionState): String? = state.countDown
}
