/*
 * Holds a reducer that fills the state from a promotion, its options, an L-bar banner and an
 * optional video.
 */
package io.melsator.sdk.main.promotion

import io.melsator.common.views.video.SLRVideo
import io.melsator.sdk.model.games.Banner
import io.melsator.sdk.model.games.PromotionOptions

private class PromotionsViewModelSetPromotion1(
    private val promotion: Promotion,
    private val options: PromotionOptions,
    private val model: PromotionsViewModel,
    private val lBarBanner: Banner,
    private val video: SLRVideo?
) : (PromotionState) -> PromotionState {
    /**
     * The poster and banner come from options, not from the promotion. promotion.options must be
     * non-null, or `!!` throws. The send-to-user button is hidden (false) when that option exists
     * and null otherwise. Swiping is enabled only when no close timer is set.
     */
    override fun invoke(old: PromotionState) =
        old.copy(
            promotion = promotion,
            type = promotion.type,
            logo = promotion.logoMode to options.sponsorship,
            lBarBanner = lBarBanner,
            button = promotion.button,
            poster = model.getImageUrl(options.banner),
            banner = options.banner,
            videoState = video,
            sendToUserButtonVisible = promotion.options!!.sendToUserButton?.let { false },
            overlaySwipeEnable = options.closeTimer == null,
        )
}
