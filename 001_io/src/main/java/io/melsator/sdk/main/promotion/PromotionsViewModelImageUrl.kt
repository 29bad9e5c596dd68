/*
 * Returns the promotion state's image URL as is, possibly null.
 */
package io.melsator.sdk.main.promotion

internal object PromotionsViewModelImageUrl {
    operator fun invoke(state: PromotionState): String? = state.imageUrl
}
