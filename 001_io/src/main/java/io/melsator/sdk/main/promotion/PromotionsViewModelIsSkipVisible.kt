/*
 * Reports the state's skip visibility flag, which is never null here.
 */
package io.melsator.sdk.main.promotion

internal object PromotionsViewModelIsSkipVisible {
    operator fun invoke(state: PromotionState): Boolean = state.isSkipVisible
}
