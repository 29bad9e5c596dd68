package io.melsator.sdk.model.notifications

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import io.melsator.common.data.notifications.fromMessageSourceId
import io.melsator.common.data.notifications.fromWaveSourceId
import io.melsator.common.data.notifications.fromWpSourceId
import io.melsator.common.utils.AnySerializer
import io.melsator.common.utils.json
import java.util.Date

/**
 * Unique index on sourceUniqueId, so inserting a second row with the same source conflicts instead
 * of duplicating.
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

    constructor(id: Long?) : this(
        id, "", "", NotificationType.Unset, Date(System.currentTimeMillis()), id.toString(), null, null
    )

    /**
     * Computed once at construction from the initial data; assigning data later does not update
     * this column.
     */
    var dataJson: String? = json.encodeToString(AnySerializer, data)

    /**
     * Chat, WatchParty and WaveReply ids are compared by their parsed source, so different ids can
     * match; if parsing throws, they never match.
     */
    fun isSourceSame(other: String): Boolean {
        return when (type) {
            NotificationType.Chat -> {
                try {
                    fromMessageSourceId(this.sourceUniqueId) == fromMessageSourceId(other)
                } catch (ignored: Throwable) {
                    false
                }
            }
            NotificationType.WatchParty -> {
                try {
                    fromWpSourceId(this.sourceUniqueId) == fromWpSourceId(other)
                } catch (ignored: Throwable) {
                    false
                }
            }
            NotificationType.WaveReply -> {
                try {
                    fromWaveSourceId(this.sourceUniqueId) == fromWaveSourceId(other)
                } catch (ignored: Throwable) {
                    false
                }
            }
            else -> this.sourceUniqueId == other
        }
    }

    /**
     * Leaves out date, data and notificationIcon, while hashCode includes them, so equal objects
     * can hash differently.
     */
    override fun equals(other: Any?): Boolean {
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
        result = 31 * result + date.hashCode()
        result = 31 * result + sourceUniqueId.hashCode()
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + (notificationIcon?.hashCode() ?: 0)
        return result
    }

    /**
     * Not stored by Room; lost when the row is read back.
     */
    @Ignore
    var customBuilder: NotificationBuilder? = null
}
