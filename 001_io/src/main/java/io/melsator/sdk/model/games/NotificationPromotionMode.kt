/*
 * Serializable list of notification promotion modes, which kotlinx encodes by entry name.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

@Serializable
enum class NotificationPromotionMode {
    UNSET,
    CLASSIC,
    LOWER_THIRD,
    RICH_NOTIFICATION
}
