/*
 * Builds the next state when one gam becomes current. It copies that gam's banner, button and
 * why-ad text, sets the poster, clears the video URL and advances the played counter.
 */
package io.melsator.sdk.main.promotion

import io.melsator.common.views.video.SLRVideo

private class PromotionsViewModelSetGam1(
    private val gam: Gam,
    private val model: PromotionsViewModel,
    private val video: SLRVideo?
) : (PromotionState) -> PromotionState {
    /**
     * The gamOfPlayed counter goes from (0, 3) to (1, 3) and stays null if it was null. The loader
     * shows only when _gams is non-null and empty and no video is given, and swiping is allowed
     * only without a video.
     */
    override fun invoke(old: PromotionState) =
        old.copy(
            whyAd = gam.promotionWhyAd,
            button = gam.banner.button,
            banner = gam.banner,
            videoState = video,
            poster = model.getImageUrl(gam.banner),
            videoUrl = null,
            videoLoading = false,
            gamOfPlayed = old.gamOfPlayed?.let { it.first + 1 to it.second },
            videoLoaderVisible = model._gams?.isEmpty() == true && video == null,
            overlaySwipeEnable = video == null,
        )
}
