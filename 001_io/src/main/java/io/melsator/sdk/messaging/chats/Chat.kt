package io.melsator.sdk.messaging.chats

import java.util.Date

/**
 * One row of the chats list. images holds the avatars (photo or, with no photo, a name for an
 * acronym) of the other joined participants; typingIndicator is how many of them are typing, or
 * null when none is.
 */
data class Chat(
    val chatId: String,
    val name: String?,
    val lastMessage: String?,
    val unreadMessages: Int,
    val chatTime: Date?,
    val images: List<String>,
    val emptyImage: Int,
    val isEmpty: Boolean,
    val isPrivate: Boolean,
    val isOnline: Boolean,
    val typingIndicator: Int? = null,
    val isMute: Boolean = false,
    val isOwner: Boolean = false,
)
