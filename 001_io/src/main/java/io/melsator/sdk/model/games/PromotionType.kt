/*
 * Enumerates the promotion formats the SDK recognises; any format it can't represent maps to
 * UNRECOGNIZED.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

@Serializable
enum class PromotionType {
    PROMOTION_TYPE_UNSET,
    PROMOTION_TYPE_INGAME_IAB21,
    PROMOTION_TYPE_INGAME_IAB11,
    PROMOTION_TYPE_INGAME_IAB61,
    PROMOTION_TYPE_INGAME_IAB11_LBAR,
    PROMOTION_TYPE_INGAME_IAB21_LBAR,
    PROMOTION_TYPE_EXTERNAL_AD,
    UNRECOGNIZED
}
