/*
 * Room type converters that turn column values into Kotlin types and back. Dates are stored as
 * Long timestamps, string lists, string maps and participant-status lists as JSON text through
 * getJson and safeJsonParsing, most enums by name, and TopicType by ordinal. Room calls each
 * annotated pair in both directions when it reads and writes entity fields, so each pair must stay
 * the inverse of its partner. fromTinodeContacts has no annotation and calls stringToStringList
 * directly.
 */
package io.melsator.common.data.database

import androidx.room.TypeConverter
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.getJson
import io.melsator.common.utils.safeJsonParsing
import io.melsator.sdk.model.analytics.AnalyticsEventType
import io.melsator.sdk.model.calls.WatchPartyParticipantStatus
import io.melsator.sdk.model.messaging.ChatMessageStatus
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.notifications.NotificationType
import io.melsator.sdk.model.tinodecontact.TinodeContact
import java.util.Date
import kotlinx.serialization.encodeToString

internal class Converters {

    @TypeConverter
    fun timestampToDate(value: Long?): Date? {
        // The Long is milliseconds since the epoch, the same unit as Date.time in the reverse
        // converter, and a null column stays null.
        return value?.let { Date(it) }
    }

    @TypeConverter
    fun dateToString(date: Date?): Long? {
        return date?.time
    }

    @TypeConverter
    fun stringToStringList(value: String?): List<String>? =
        safeJsonParsing<ArrayList<String>?>(value)

    @TypeConverter
    fun stringListToString(list: List<String>?): String? =
        getJson().encodeToString(list)

    /**
     * The tags ("tel:...") each contact was found by, kept in its private data as a JSON list.
     */
    fun fromTinodeContacts(contacts: List<TinodeContact>): List<String> =
        contacts.flatMap { stringToStringList(it.privateData).orEmpty() }

    @TypeConverter
    fun stringToChatStatus(value: String?): ChatMessageStatus? {
        // valueOf throws IllegalArgumentException for a name that is not in ChatMessageStatus, and
        // this converter has no fallback, unlike the analytics and notification converters.
        return value?.let{ ChatMessageStatus.valueOf(it) }
    }

    @TypeConverter
    fun chatStatusToString(eventType: ChatMessageStatus?): String? {
        return eventType?.name
    }

    @TypeConverter
    fun stringToStringMap(value: String?): Map<String, String>? =
        safeJsonParsing<Map<String, String>?>(value)

    @TypeConverter
    fun stringMapToString(list: Map<String, String>?): String? =
        getJson().encodeToString(list)

    @TypeConverter
    fun stringToParticipantStatuses(value: String?): List<WatchPartyParticipantStatus>? =
        safeJsonParsing<ArrayList<WatchPartyParticipantStatus>?>(value)

    @TypeConverter
    fun participantStatusesToString(items: List<WatchPartyParticipantStatus>?): String? =
        getJson().encodeToString(items)

    @TypeConverter
    fun stringToAnalyticsEventType(value: String): AnalyticsEventType {
        // Any failure here, such as a stored name that is no longer in the enum, reads as UNSET
        // instead of throwing.
        return try {
            AnalyticsEventType.valueOf(value)
        } catch (ex: Throwable) {
            AnalyticsEventType.UNSET
        }
    }

    @TypeConverter
    fun analyticsEventTypeToString(value: AnalyticsEventType): String {
        return value.name
    }

    @TypeConverter
    fun topicTypeToInt(value: TopicType): Int {
        // The ordinal depends on declaration order, so reordering or inserting TopicType constants
        // changes what the integers already stored mean.
        return value.ordinal
    }

    @TypeConverter
    fun intToTopicType(value: Int): TopicType {
        // An integer with no matching ordinal, such as -1 or one past the last constant, reads as
        // CHAT.
        return TopicType.values().find { it.ordinal == value } ?: TopicType.CHAT
    }

    @TypeConverter
    fun stringToNotificationType(value: String): NotificationType {
        return try {
            // An unknown stored name reads as Unset, the same fallback the analytics converter
            // uses.
            NotificationType.valueOf(value)
        } catch (ex: Throwable) {
            NotificationType.Unset
        }
    }

    @TypeConverter
    fun notificationTypeToString(value: NotificationType): String {
        return value.name
    }
}
