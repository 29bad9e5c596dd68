/*
 * Converts Tinode protobuf subscription, presence and topic-description messages into the SDK's
 * domain types. Public topic data arrives as UTF-8 JSON bytes and is decoded into
 * TinodeContactPublicData. A failed decode is logged and gives null rather than throwing.
 * TinodeContact is both a Room entity and serializable, and toContact fills it from a
 * subscription, with fallbacks where public data is missing.
 */
package io.melsator.sdk.model.tinodecontact

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import io.melsator.common.utils.DateSerializer
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.json
import io.melsator.sdk.model.invites.AnyListItem
import io.melsator.sdk.model.messaging.Access
import io.melsator.sdk.model.messaging.toDomain
import io.melsator.sdk.repository.watchparty.PublicWatchPartyData
import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import pbx.Model

@Entity
@Serializable
data class TinodeContact(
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

private const val TAG = "TinodeContact"

fun Model.TopicSub.toContact(): TinodeContact {
    // Read here because inside apply below, deletedAt would refer to the new contact's own
    // property, not the subscription's.
    val delAt = deletedAt
    val publicJson = `public`.toStringUtf8()
    val publicData = runCatching { json.decodeFromString<TinodeContactPublicData>(publicJson) }
        .also { it.exceptionOrNull()?.also { e -> SLRLog.e(TAG, "ContactSubProto.toContact $publicJson", e) } }
        .getOrNull()
    return TinodeContact(
        chatUserId = if (this.userId.isNullOrEmpty()) this.topic else this.userId,
        externalId = publicData?.externalId,
        bypassId = publicData?.bypassId,
        chatName = publicData?.fn ?: (publicData?.title ?: this.userId),
        online = this.online,
        photoData = publicData?.photo?.data,
        privateData = `private`?.toStringUtf8(),
        lastSeenTime = Date(lastSeenTime),
        access = this.acs.toDomain()
    ).apply { deletedAt = delAt }
}

fun Model.ServerPres.toDomain(): TinodePres = TinodePres(
    topic = this.topic,
    chatUserId = this.src,
    what = this.what.toDomain(),
    access = this.acs?.toDomain(),
    // the user agent may carry watch party JSON after a plain-text prefix
    publicWatchParty = this.userAgent.takeIf { it.isNotEmpty() && it.contains("{") }
        ?.let { userAgent ->
            runCatching {
                // For "Agent/1.0 {\"id\":1}", this keeps "{\"id\":1}". Any parse failure leaves
                // publicWatchParty null.
                val remoteAgent = userAgent.substring(startIndex = userAgent.indexOf('{'))
                json.decodeFromString<PublicWatchPartyData>(remoteAgent)
            }.getOrNull()
        },
    actorUserId = actorUserId
)

/**
 * Maps by matching name; anything not listed also becomes UNRECOGNIZED.
 */
fun Model.ServerPres.What.toDomain() = when (this) {
    Model.ServerPres.What.UPD -> TinodeWhat.UPD
    Model.ServerPres.What.OFF -> TinodeWhat.OFF
    Model.ServerPres.What.ON -> TinodeWhat.ON
    Model.ServerPres.What.MSG -> TinodeWhat.MSG
    Model.ServerPres.What.ACS -> TinodeWhat.ACS
    Model.ServerPres.What.UA -> TinodeWhat.UA
    Model.ServerPres.What.GONE -> TinodeWhat.GONE
    Model.ServerPres.What.UNRECOGNIZED -> TinodeWhat.UNRECOGNIZED
    else -> TinodeWhat.UNRECOGNIZED
}

/**
 * Same decode-and-log path as toContact, but returns only the public data, or null on bad JSON.
 */
fun Model.TopicDesc.toDomain(): TinodeContactPublicData? {
    val publicJson = `public`.toStringUtf8()
    return runCatching { json.decodeFromString<TinodeContactPublicData>(publicJson) }
        .also { it.exceptionOrNull()?.also { e -> SLRLog.e(TAG, "TopicDesc.toDomain $publicJson", e) } }
        .getOrNull()
}

fun Model.TopicSub.toDomain(): TinodeContactPublicData? {
    val publicJson = `public`.toStringUtf8()
    return runCatching { json.decodeFromString<TinodeContactPublicData>(publicJson) }
        .also { it.exceptionOrNull()?.also { e -> SLRLog.e(TAG, "TopicSub.toDomain $publicJson", e) } }
        .getOrNull()
}
