/*
 * Defines the Room-stored notification record and helpers that read a topic id, topic type or deep
 * link from it. Chat, WatchParty and WaveReply notifications encode their topic inside
 * sourceUniqueId, which the from*SourceId parsers decode. Other types either use sourceUniqueId
 * directly or have no topic. The `data` payload is not stored; dataJson, encoded once at
 * construction, is what persists and what deepLink later decodes for Chat and WatchParty.
 */
package io.melsator.sdk.model.notifications

import android.net.Uri
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import io.melsator.common.data.notifications.fromMessageSourceId
import io.melsator.common.data.notifications.fromWaveSourceId
import io.melsator.common.data.notifications.fromWpSourceId
import io.melsator.common.utils.AnySerializer
import io.melsator.common.utils.NavigationUtils
import io.melsator.common.utils.getData
import io.melsator.common.utils.getJson
import io.melsator.common.utils.json
import io.melsator.sdk.model.analytics.TopicType
import io.melsator.sdk.model.messaging.ChatMessage
import java.util.Date

/**
 * The unique index on sourceUniqueId means Room can hold at most one row per source.
 */
@Entity(indices = [Index("sourceUniqueId", unique = true)])
data class Notification(
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null,
    var title: String? = "",
    var description: String? = "",
    var type: NotificationType = NotificationType.Unset,
    var date: Date = Date(System.currentTimeMillis()),
    var sourceUniqueId: String = id.toString(),
    @Ignore
    var data: Any? = null,
    @Embedded
    var notificationIcon: NotificationIcon? = null
) {

    /**
     * Fills every other field with the same defaults as the primary constructor, deriving
     * sourceUniqueId from id.
     */
    constructor(id: Long?) : this(
        id, "", "", NotificationType.Unset, Date(System.currentTimeMillis()), id.toString(), null, null
    )

    /**
     * Computed only when the object is built, so reassigning `data` afterwards leaves dataJson
     * stale. Being a body property, it is left out of the data-class equals, copy and toString.
     */
    var dataJson: String? = json.encodeToString(AnySerializer, data)

    /**
     * Chat, WatchParty and WaveReply sources are compared by their parsed part, so two ids
     * differing elsewhere still match. A parse failure on either side counts as a different
     * source.
     */
    fun isSourceSame(other: String): Boolean {
        return when (type) {
            NotificationType.Chat -> {
                try {
                    this.sourceUniqueId.fromMessageSourceId() == other.fromMessageSourceId()
                } catch (ignored: Throwable) {
                    false
                }
            }
            NotificationType.WatchParty -> {
                try {
                    this.sourceUniqueId.fromWpSourceId() == other.fromWpSourceId()
                } catch (ignored: Throwable) {
                    false
                }
            }
            NotificationType.WaveReply -> {
                try {
                    this.sourceUniqueId.fromWaveSourceId() == other.fromWaveSourceId()
                } catch (ignored: Throwable) {
                    false
                }
            }
            else -> this.sourceUniqueId == other
        }
    }

    /**
     * Leaves out date, data and notificationIcon, and hashCode leaves them out too, so equal
     * objects hash the same.
     */
    override fun equals(other: Any?): Boolean {
        // If other is null or not a Notification, the left side compares against null, which never
        // equals the non-null sourceUniqueId, so the chain stops there.
        return this.sourceUniqueId == (other as? Notification)?.sourceUniqueId &&
                this.id == other.id &&
                this.title == other.title &&
                this.description == other.description &&
                this.type == other.type
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + sourceUniqueId.hashCode()
        return result
    }

    /**
     * Declared in the body and ignored by Room, so it is neither stored nor part of equals, copy
     * or toString.
     */
    @Ignore
    var customBuilder: NotificationBuilder? = null
}

val notificationPromotionsType =
    listOf(
        NotificationType.Promotion,
        NotificationType.Promotion61, NotificationType.PromotionLowerThird,
    )

/**
 * These three types are also the ones getTopicType maps to poll topic types. Factoid is not
 * included here.
 */
fun NotificationType.isQuestion() = this in listOf(
    NotificationType.Poll,
    NotificationType.Trivia,
    NotificationType.Prediction,
)

/**
 * Only WaveReply, Chat and WatchParty produce a link; every other type returns null.
 */
fun Notification.deepLink(): Uri? {
    return when (type) {
        // WaveReply takes the topic from sourceUniqueId, while Chat and WatchParty read it from
        // dataJson.
        NotificationType.WaveReply -> {
            NavigationUtils.buildChatDeepLink(sourceUniqueId.fromWaveSourceId())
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
            // A parse failure (dataJson not a ChatMessage, or null) is swallowed and leaves the topic
            // null instead of throwing.
            val topicId = runCatching {
                getJson().getData<ChatMessage>(dataJson, tag = "JsonUtil")?.topicId
            }.getOrNull()
            NavigationUtils.buildWatchPartyDeepLink(topicId)
        }

        else -> null
    }
}

/**
 * Unlike isSourceSame, a parse failure in the from*SourceId calls here is not caught.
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

        NotificationType.WaveReply -> sourceUniqueId.fromWaveSourceId()
        NotificationType.Chat -> sourceUniqueId.fromMessageSourceId()
        NotificationType.WatchParty -> sourceUniqueId.fromWpSourceId()
        else -> null
    }
}

fun Notification.getTopicType(): TopicType? {
    return when (type) {
        NotificationType.Poll -> TopicType.POLLS_POLL
        NotificationType.Trivia -> TopicType.POLLS_TRIVIA
        NotificationType.Prediction -> TopicType.POLLS_PREDICTION
        // Chat and WaveReply both resolve to CHAT, matching the chat deep link they share in
        // deepLink.
        NotificationType.Chat, NotificationType.WaveReply -> TopicType.CHAT
        NotificationType.WatchParty -> TopicType.CALL
        NotificationType.Factoid -> TopicType.POLLS_INSIGHT
        NotificationType.FactoidTweet -> TopicType.POLLS_TWITTER
        else -> null
    }
}
