/*
 * Returns the muted flag as stored; null passes through, distinct from false.
 */
package io.melsator.sdk.main.promotion

internal object PromotionsViewModelIsMuted {
    operator fun invoke(state: PromotionState): Boolean? = state.isMuted
}
