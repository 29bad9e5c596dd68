/*
 * Names the promotion logo layouts, plus an unset value and UNRECOGNIZED; kotlinx serialization
 * encodes each constant by its name.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

@Serializable
public enum class PromotionLogoMode {
    PROMOTION_LOGO_MODE_UNSET,
    PROMOTION_LOGO_MODE_LEFT,
    PROMOTION_LOGO_MODE_CENTER,
    PROMOTION_LOGO_MODE_MINMAL,
    UNRECOGNIZED,
}
