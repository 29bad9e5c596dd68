/*
 * Lists image placements for promotional notifications; get returns the entry at that index, so 2
 * gives CENTERED and 6 or above gives UNSET.
 */
package io.melsator.sdk.model.games

enum class NotificationPromotionImagePosition {
    UNSET,
    FIT,
    CENTERED,
    BOTTOM,
    SOLID,
    MIDDLE;

    companion object {
        fun get(id: Int): NotificationPromotionImagePosition {
            return if (id < entries.size) NotificationPromotionImagePosition.entries[id]
            else UNSET
        }
    }
}
