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

fun ChatMessage.toNotification(type: NotificationType = NotificationType.Chat): Notification {
    return Notification(id = null, initials = sender?.chatName, title = text, type = type, date = Date(),
        sourceId = if (isWave()) {
            topicId.toWaveSourceId()
        } else {
            topicId.toMessageSourceId(seqId.toString())
        }, meta = this, icon = null)
}

fun Tweet.toNotification(): Notification {
    return Notification(
        id = null,
        title = text,
        type = NotificationType.Twitter,
        initials = metaData.account,
        date = Date(),
        sourceId = id,
        icon = NotificationIcon.buildAvatarIcon(metaData.accountImage, metaData.account)
    )
}

fun Question.toNotification(type: NotificationType, data: Any?): Notification {
    return Notification(id = null, initials = notification?.title, title = notification?.description, date = Date(), sourceId = id, type = type, meta = data)
}

fun String.toWaveSourceId(): String {
    return "wave_$this"
}

fun String.fromWaveSourceId(): String {
    // substringAfter returns the whole string when the prefix is missing.
    return this.substringAfter("wave_")
}

fun String.toWpSourceId(): String {
    return "topic_$this"
}

fun String.fromWpSourceId(): String {
    return this.substringAfter("topic_")
}

fun String.toMessageSourceId(seqId: String): String {
    return "${this}_$seqId"
}

fun String.fromMessageSourceId(): String {
    // Takes text before the first underscore, so a topic id that itself contains "_" is cut short.
    return this.split("_")[0]
}
