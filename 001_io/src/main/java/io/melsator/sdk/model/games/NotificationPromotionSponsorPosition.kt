/*
 * Sponsor positions for notification promotions, looked up by their declaration index.
 */
package io.melsator.sdk.model.games

enum class NotificationPromotionSponsorPosition {
    UNSET,
    NONE,
    TRANSPARENT;

    companion object {
        /**
         * An id at or past the entry count returns UNSET instead of throwing.
         */
        fun get(id: Int) = if (id < entries.size) entries[id] else UNSET
    }
}
