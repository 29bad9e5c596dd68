/*
 * Immutable snapshot of chat details data, combining topic, display flags, header and participant
 * list into one value.
 */
package io.melsator.sdk.messaging.chat.details

import io.melsator.sdk.messaging.common.ChatHeader
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.tinodecontact.TinodeContact

/**
 * Every field except isLoading is nullable and defaults to null, so a default instance carries no
 * data until set through copy.
 */
data class ChatDetailsState(
    val name: String? = null,
    val topic: Topic? = null,
    val isMuted: Boolean? = null,
    val showWpButton: Boolean? = null,
    val isLoading: Boolean = false,
    val leftChat: Boolean? = null,
    val isBlocked: Boolean? = null,
    val chatHeader: ChatHeader? = null,
    val participantsWithoutUser: List<TinodeContact>? = null
)
