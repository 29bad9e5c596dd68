/*
 * Room table row for one analytics event; a null id lets Room assign one on insert.
 */
package io.melsator.sdk.model.analytics

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
internal data class AnalyticsEvent(
    @PrimaryKey(autoGenerate = true) var id: Long? = null,
    var type: AnalyticsEventType = AnalyticsEventType.UNSET,
    var payload: String? = null
)
