/*
 * Holds a reducer that loads a promotion with several gams and starts the played counter.
 */
package io.melsator.sdk.main.promotion

private class PromotionsViewModelSetGams1(private val promotion: Promotion) :
    (PromotionState) -> PromotionState {
    /**
     * Three gams give gamOfPlayed (0, 3), while one or none give null. The logo's second half is
     * cleared, and swiping starts disabled.
     */
    override fun invoke(old: PromotionState) =
        old.copy(
            promotion = promotion,
            type = promotion.type,
            logo = promotion.logoMode to null,
            gamOfPlayed = promotion.gams.run { if (size > 1) 0 to size else null },
            overlaySwipeEnable = false,
            videoMuted = promotion.options?.isMuted,
        )
}
