/*
 * Derives a topic's title and image from its participants other than the current user. Both
 * getChatName and loadChatImage filter first, then branch on how many others remain.
 */
package io.melsator.sdk.messaging

import android.widget.ImageView
import android.widget.TextView
import io.melsator.common.extensions.dispose
import io.melsator.common.views.SLRAcronymDrawable
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.profile.loadContactAvatar

/**
 * With a null userId, only participants whose chatUserId is also null are dropped.
 */
fun Topic.participantsWithoutUser(userId: String?): List<TinodeContact> =
    participants.filter { it.chatUserId != userId }

fun TextView.setChatName(topic: Topic, userId: String) {
    text = topic.getChatName(userId)
}

fun ImageView.loadChatImage(topic: Topic, userId: String) {
    val participants = topic.participantsWithoutUser(userId)
    // Exactly one other participant gets that contact's avatar; zero or several get the group
    // icon.
    if (participants.size == 1) {
        participants.firstOrNull()?.let { contact ->
            this.loadContactAvatar(contact)
        } ?: dispose {
            this.background = null
            this.setImageDrawable(SLRAcronymDrawable(topic.name, context))
        }
    } else {
        dispose {
            setBackgroundResource(io.melsator.sdk.R.drawable.slr_shape_circle)
            setImageResource(io.melsator.sdk.R.drawable.slr_ic_contact_group)
        }
    }
}

fun Topic.getChatName(userId: String): String {
    val participantsWithoutUser = this.participantsWithoutUser(userId)
    return when {
        participantsWithoutUser.size > 1 -> {
            // Example: others Ann and Bob give "Ann, Bob"; a null chatName adds an empty entry.
            participantsWithoutUser.joinToString(separator = ", ") { it.chatName ?: "" }
        }
        else -> {
            // With no other participant, or a null chatName, the topic's own name is used.
            participantsWithoutUser.firstOrNull()?.chatName ?: this.name
        }
    }
}
