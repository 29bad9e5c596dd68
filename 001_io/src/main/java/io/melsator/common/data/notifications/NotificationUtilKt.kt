/*
 * Builds Notification objects from chat messages, tweets and questions, and encodes the
 * sourceUniqueId strings that key them. Waves use wave_<topicId>, watch parties use topic_<chatId>
 * and chat messages use <topicId>_<seqId>. Each to function has a from counterpart that turns the
 * key back into the bare id.
 */
@file:JvmName("NotificationUtilKt")

package io.melsator.common.data.notifications

import io.melsator.sdk.model.games.Question
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.messaging.isWave
import io.melsator.sdk.model.notifications.Notification
import io.melsator.sdk.model.notifications.NotificationIcon
import io.melsator.sdk.model.notifications.NotificationType
import io.melsator.sdk.model.social.Tweet
import java.util.Date

/**
 * A wave is keyed by its topic alone, so every wave in that topic gets the same source id. Other
 * messages append seqId: topic abc with seq 7 gives abc_7.
 */
fun ChatMessage.toNotification(type: NotificationType = NotificationType.Chat): Notification {
    return Notification(id = null, title = sender?.chatName, description = text, type = type, date = Date(),
        sourceUniqueId = if (isWave()) {
            topicId.toWaveSourceId()
        } else {
            topicId.toMessageSourceId(seqId.toString())
        }, data = this, notificationIcon = null)
}

fun Tweet.toNotification(): Notification {
    return Notification(
        id = null,
        description = text,
        type = NotificationType.Twitter,
        title = metaData.account,
        date = Date(),
        sourceUniqueId = id,
        notificationIcon = NotificationIcon.buildAvatarIcon(metaData.accountImage, metaData.account)
    )
}

fun Question.toNotification(type: NotificationType, data: Any?): Notification {
    return Notification(id = null, title = notification?.title, description = notification?.description, date = Date(), sourceUniqueId = id, type = type, data = data)
}

fun String.toWaveSourceId(): String {
    return "wave_$this"
}

fun String.fromWaveSourceId(): String {
    // substringAfter returns the whole string when the prefix is missing, so an unprefixed id
    // passes through unchanged.
    return this.substringAfter("wave_")
}

fun String.toWpSourceId(): String {
    return "topic_$this"
}

fun String.fromWpSourceId(): String {
    // As with waves, a string without the topic_ prefix comes back unchanged.
    return this.substringAfter("topic_")
}

fun String.toMessageSourceId(seqId: String): String {
    return "${this}_$seqId"
}

fun String.fromMessageSourceId(): String {
    // Keeps only the text before the first underscore: abc_7 gives abc, and grp_abc_7 gives grp.
    return this.split("_")[0]
}
