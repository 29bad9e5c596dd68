/*
 * Reads the nullable banner out of a promotion state, unchanged.
 */
package io.melsator.sdk.main.promotion

import io.melsator.sdk.model.games.Banner

internal object PromotionsViewModelBanner {
    operator fun invoke(state: PromotionState): Banner? = state.banner
}
