/*
 * Returns the isSendToSuccess flag as stored; null stays distinct from false.
 */
package io.melsator.sdk.main.promotion

internal object PromotionsViewModelIsSendToSuccess {
    operator fun invoke(state: PromotionState): Boolean? = state.isSendToSuccess
}
