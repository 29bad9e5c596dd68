/*
 * Holds a question's promotion settings as a kotlinx-serializable value that implements
 * QuestionOptions.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

/**
 * Only closeTimer has a default of null, so with default decoding settings it alone may be missing
 * from input and every other property is required.
 */
@Serializable
data class PromotionOptions(
    val sponsorship: Sponsorship,
    val banner: Banner,
    val type: PromotionType,
    val promotionWalletEnabled: Boolean,
    val additionalBanner: Banner?,
    val logoMode: PromotionLogoMode,
    val vastUrl: String?,
    val autoPlayVideo: Boolean,
    val closeTimer: CloseTimer? = null,
    val sendToUserButton: SendToUserButton?,
    val isMuted: Boolean
) : QuestionOptions
