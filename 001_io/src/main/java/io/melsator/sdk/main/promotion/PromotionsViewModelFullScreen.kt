/*
 * Reports whether the promotion state asks for full-screen display, unchanged.
 */
package io.melsator.sdk.main.promotion

internal object PromotionsViewModelFullScreen {
    operator fun invoke(state: PromotionState): Boolean = state.fullScreen
}
