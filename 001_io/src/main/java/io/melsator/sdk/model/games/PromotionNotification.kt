/*
 * Holds a promotion notification's display settings. Everything but mode is optional and defaults
 * to null when absent from decoded input.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

@Serializable
public data class PromotionNotification(
    public val button: CTAButton? = null,
    public val sponsorLogoMode: NotificationPromotionSponsorPosition? = null,
    public val sponsorLogoUrl: String? = null,
    public val imagePosition: NotificationPromotionImagePosition? = null,
    public val imageUrl: String? = null,
    public val mode: NotificationPromotionMode,
)
