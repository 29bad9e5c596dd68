package io.melsator.sdk.model.tinodecontact

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import io.melsator.common.utils.DateSerializer
import io.melsator.sdk.model.invites.AnyListItem
import io.melsator.sdk.model.messaging.Access
import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Room entity keyed by chatUserId, so a second row with the same id conflicts; the embedded access
 * fields become columns of this table.
 */
@Entity
@Serializable
internal data class TinodeContact(
    @PrimaryKey
    val chatUserId: String,
    val externalId: String?,
    val bypassId: String?,
    val chatName: String?,
    var online: Boolean,
    val photoData: String? = null,
    val privateData: String? = null,
    @Serializable(with = DateSerializer::class) val lastSeenTime: Date? = null,
    @Embedded var access: Access? = null
) : AnyListItem {
    @Ignore
    var deletedAt: Long = 0
    @Ignore
    @Contextual
    var anyData: Any? = null
}
