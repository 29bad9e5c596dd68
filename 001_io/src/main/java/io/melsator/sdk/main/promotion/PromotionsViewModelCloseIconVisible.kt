/*
 * Reads the close icon visibility flag straight from a promotion state.
 */
package io.melsator.sdk.main.promotion

internal object PromotionsViewModelCloseIconVisible {
    operator fun invoke(state: PromotionState): Boolean = state.closeIconVisible
}
