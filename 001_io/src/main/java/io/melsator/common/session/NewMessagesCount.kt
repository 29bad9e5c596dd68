package io.melsator.common.session

/**
 * Unread counts are kept apart for the menu and for chat; both start at zero.
 */
data class NewMessagesCount(
    val menu: Int = 0,
    val chat: Int = 0
)
