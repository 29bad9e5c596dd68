package io.melsator.sdk.model.notifications

import android.net.Uri
import io.melsator.common.data.notifications.fromMessageSourceId
import io.melsator.common.data.notifications.fromWaveSourceId
import io.melsator.common.data.notifications.fromWpSourceId
import io.melsator.common.utils.NavigationUtils
import io.melsator.common.utils.getData
import io.melsator.common.utils.getJson
import io.melsator.sdk.model.analytics.TopicType
import io.melsator.sdk.model.messaging.ChatMessage

/**
 * Every promotion variant, grouped so callers can treat them as one kind with a single membership
 * test.
 */
val NotificationPromotionsType =
    listOf(
        NotificationType.Promotion,
        NotificationType.Promotion61, NotificationType.PromotionLowerThird,
    )

/**
 * Only the three interactive game types count as questions; Factoid and FactoidTweet are left out.
 */
fun NotificationType.isQuestion() = this in listOf(
    NotificationType.Poll,
    NotificationType.Trivia,
    NotificationType.Prediction,
)

/**
 * Only WaveReply, Chat and WatchParty yield a link; every other type returns null.
 */
fun Notification.deepLink(): Uri? {
    return when (type) {
        NotificationType.WaveReply -> {
            NavigationUtils.buildChatDeepLink(fromWaveSourceId(sourceUniqueId))
        }

        NotificationType.Chat -> {
            // parse failures are logged and yield a null topic
            val topicId = getJson().getData<ChatMessage>(
                dataJson,
                tag = "JsonUtil"
            )?.topicId

            NavigationUtils.buildChatDeepLink(topicId)
        }

        NotificationType.WatchParty -> {
            // A cast failure (data not a ChatMessage, or null) is swallowed and leaves the topic
            // null instead of throwing.
            val topicId = runCatching {
                (data as ChatMessage).topicId
            }.getOrNull()
            NavigationUtils.buildWatchPartyDeepLink(topicId)
        }

        else -> null
    }
}

/**
 * Question and factoid types use the source id directly as topic id; the chat-like types must
 * first unwrap it through their own decoder.
 */
fun Notification.getTopicId(): String? {
    return when (type) {
        in listOf(
            NotificationType.Poll,
            NotificationType.Trivia,
            NotificationType.Prediction,
            NotificationType.Factoid,
            NotificationType.FactoidTweet,
        ) -> sourceUniqueId

        NotificationType.WaveReply -> fromWaveSourceId(sourceUniqueId)
        NotificationType.Chat -> fromMessageSourceId(sourceUniqueId)
        NotificationType.WatchParty -> fromWpSourceId(sourceUniqueId)
        else -> null
    }
}

/**
 * Chat and WaveReply share TopicType.CHAT, so mapping back from the topic type cannot tell them
 * apart.
 */
fun Notification.getTopicType(): TopicType? {
    return when (type) {
        NotificationType.Poll -> TopicType.POLLS_POLL
        NotificationType.Trivia -> TopicType.POLLS_TRIVIA
        NotificationType.Prediction -> TopicType.POLLS_PREDICTION
        NotificationType.Chat, NotificationType.WaveReply -> TopicType.CHAT
        NotificationType.WatchParty -> TopicType.CALL
        NotificationType.Factoid -> TopicType.POLLS_INSIGHT
        NotificationType.FactoidTweet -> TopicType.POLLS_TWITTER
        else -> null
    }
}
