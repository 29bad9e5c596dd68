/*
 * Enumerates two swipe hints and two swipe tooltips as distinct constants.
 */
package io.melsator.sdk.messaging.common

enum class MessengerPromo {
    HINT_SWIPE_CLOSE,
    HINT_SWIPE_SHOW_MSG,
    TOOLTIP_SWIPE_CLOSE,
    TOOLTIP_SWIPE_SHOW_MSG
}
