/*
 * Picks the participants, other than the current user, to show as typing, and returns null both
 * when no indicator is given and when nobody qualifies.
 */
@file:JvmName("BaseChatViewModelKt")

package io.melsator.sdk.messaging.chat

import io.melsator.sdk.messaging.participantsWithoutUser
import io.melsator.sdk.model.messaging.ChatDomain
import io.melsator.sdk.model.messaging.TypingIndicator
import io.melsator.sdk.model.tinodecontact.TinodeContact

fun ChatDomain.usersTypingIndicator(currentUserId: String?, typingIndicator: TypingIndicator?): List<TinodeContact>? {
    if (typingIndicator == null) return null
    //try to show typing only for last messages
    val maxDate = lastMessage?.date

    return topic.participantsWithoutUser(currentUserId)
        .filter { contact ->
            val lastTyping = typingIndicator.users[contact.chatUserId]
            // With no last message, any entry in the map counts; otherwise typing must be strictly
            // later, e.g. 10:01 after a 10:00 message passes, but 10:00 does not.
            if (maxDate == null) {
                typingIndicator.users.containsKey(contact.chatUserId)
            } else {
                lastTyping != null && lastTyping!!.after(maxDate)
            }
        }
        .takeUnless { it.isEmpty() }
}
