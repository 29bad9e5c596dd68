/*
 * Holds a reducer that turns overlay swiping on.
 */
package io.melsator.sdk.main.promotion

private object PromotionsViewModelEnableOverlaySwipe:
    (PromotionState) -> PromotionState {
    override fun invoke(old: PromotionState) =
        old.copy(overlaySwipeEnable = true)
}
