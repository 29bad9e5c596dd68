package io.melsator.sdk.main.promotion

internal object PromotionsViewModelDismissPopup {
    // Resets the popup to a fresh default state; the current state is ignored.
    operator fun invoke(state: PromotionState): PromotionState =
        PromotionState()

}
