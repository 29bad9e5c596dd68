/*
 * Holds the full display state of a promotion as one immutable value; as a data class, a changed
 * state is made with copy, and equality compares every field.
 */
package io.melsator.sdk.main.promotion

import io.melsator.common.views.video.SLRVideo
import io.melsator.sdk.model.games.Banner
import io.melsator.sdk.model.games.CTAButton
import io.melsator.sdk.model.games.PromotionLogoMode
import io.melsator.sdk.model.games.PromotionType
import io.melsator.sdk.model.games.Sponsorship

/**
 * With all defaults nothing is set except overlaySwipeEnable, which starts true; isSendToSuccess
 * and isMuted are nullable, so null stays distinct from false.
 */
internal data class PromotionState(
    val fullScreen: Boolean = false,
    val promotion: Promotion? = null,
    val type: PromotionType = PromotionType.PROMOTION_TYPE_UNSET,
    val logo: Pair<PromotionLogoMode, Sponsorship>? = null,
    val lBarBanner: Banner? = null,
    val whyAd: PromotionWhyAd? = null,
    val button: CTAButton? = null,
    val banner: Banner? = null,
    val video: SLRVideo? = null,
    val imageUrl: String? = null,
    val countDown: String? = null,
    val isSkipVisible: Boolean = false,
    val gamOfPlayed: Pair<Int, Int>? = null,
    val overlaySwipeEnable: Boolean = true,
    val closeIconVisible: Boolean = false,
    val isSendToSuccess: Boolean? = null,
    val isMuted: Boolean? = null
)
