/*
 * Defines the Room and serializable Topic entity, and builds it from three sources: protobuf
 * subscriptions, protobuf server metadata and Room chat relations. Both protobuf mappers decode
 * the public and private payloads as UTF-8 text. A payload that fails to decode is logged and
 * treated as null. They then derive the topic type from the public data and set the body fields
 * after construction. The relation mappers copy each participant's per-chat access from the
 * cross-ref rows before attaching the participants to the topic.
 */
package io.melsator.sdk.model.messaging

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import io.melsator.common.utils.DateSerializer
import io.melsator.common.utils.SLRLog
import io.melsator.common.utils.mapToType
import io.melsator.sdk.model.tinodecontact.TinodeContact
import java.util.Date
import kotlinx.serialization.Serializable
import pbx.Model

@Entity
@Serializable
data class Topic(
    @PrimaryKey
    val chatId: String,
    val name: String,
    var seq: Int = 0,
    val readSeq: Int = 0,
    val recvSeq: Int = 0,
    @Serializable(with = DateSerializer::class)
    var createdAt: Date? = null,
    @Serializable(with = DateSerializer::class)
    val updatedAt: Date? = null,
    @Serializable(with = DateSerializer::class)
    val touchedAt: Date? = null,
    @Embedded
    val access: Access? = null,
    val type: TopicType = TopicType.CHAT,
    @Embedded
    val privateData: TopicPrivateData? = null,
) {
    /**
     * A null access or a missing given string yields false.
     */
    val isOwner: Boolean get() = access.isOwner()
    val isMuted: Boolean get() = privateData?.mute ?: false

    var watchPartyStreamId: String? = null
    var watchPartyStreamName: String? = null

    /**
     * Room never loads this list; the ChatRelation mappers fill it, and it takes part in equality.
     */
    @Ignore
    var participants: List<TinodeContact> = emptyList()
    /**
     * Stays 0 unless Model.TopicSub.toTopic copies it in.
     */
    @Ignore
    var deletedAt: Long = 0
    @Ignore
    var fantasyGroupId: String? = null

    /**
     * Equality compares name, chatId, seq, readSeq, recvSeq and participants only, so a change to
     * dates, access, type, privateData or watch party fields leaves two topics equal. hashCode
     * is built from the same fields, so equal topics hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return other is Topic &&
                other.name == name &&
                other.chatId == chatId &&
                other.seq == seq &&
                other.readSeq == readSeq &&
                other.recvSeq == recvSeq &&
                other.participants == participants
    }

    override fun hashCode(): Int {
        return listOf(name, chatId, seq, readSeq, recvSeq, participants).hashCode()
    }
}

/**
 * toTopicType marks a topic as WP when this exact string is among the public tags.
 */
const val TAG_WP = "voiceChatDev7:"

const val ME = "me"

private const val P2P_PREFIX = "usr"
private const val GROUP_PREFIX = "grp"
private const val TAG = "Topic"

/**
 * The check is a case-sensitive prefix test: "usrAbc" counts as P2P, "grpXyz" as a group, and "me"
 * as neither.
 */
fun isP2PTopic(topicId: String) = topicId.startsWith(prefix = P2P_PREFIX)

fun isGroupTopic(topicId: String) = topicId.startsWith(prefix = GROUP_PREFIX)

// Callers read these as String extensions, both as properties and as calls.
@get:JvmName("isP2PTopicValue") val String.isP2PTopic: Boolean get() = isP2PTopic(this)
/**
 * Without the distinct JvmNames, the getter and the extension function would both compile to
 * static methods taking one String, with the same names as the top-level functions above.
 */
@JvmName("isP2PTopicOf") fun String.isP2PTopic(): Boolean = isP2PTopic(this)
@get:JvmName("isGroupTopicValue") val String.isGroupTopic: Boolean get() = isGroupTopic(this)
@JvmName("isGroupTopicOf") fun String.isGroupTopic(): Boolean = isGroupTopic(this)

fun Access?.isOwner(): Boolean {
    // Ownership means the given mode contains 'O'; for example, "JRWPASDO" returns true.
    return this?.given?.contains('O') == true
}

fun ChatRelation.toDomain(): Topic {
    // Each participant gets the access of the first cross-ref row with the same chatUserId.
    // Participants with no matching row, or whose row has null access, keep their current access.
    // The same Topic instance held by the relation is mutated and returned.
    val chatParticipantCrossRefMap = chatParticipantCrossRef.toSet()
    participants.forEach { participant ->
        chatParticipantCrossRefMap.firstOrNull { participant.chatUserId == it.chatUserId }?.access?.let {
            participant.access = it
        }
    }
    data.participants = participants
    return data
}

fun ChatRelation.toChatDomain(): ChatDomain {
    val chatParticipantCrossRefMap = chatParticipantCrossRef.toSet()
    participants.forEach { participant ->
        chatParticipantCrossRefMap.firstOrNull { participant.chatUserId == it.chatUserId }?.access?.let {
            participant.access = it
        }
    }
    val domain = ChatDomain(topic = data)
    data.participants = participants
    // The last message is the one with the highest seqId, after failed and status-subtype messages
    // are dropped. It is null when nothing remains.
    domain.lastMessage = messages.filterNot {
        it.status == ChatMessageStatus.Failed || it.isStatusSubType()
    }.maxByOrNull { it.seqId }
    // invite messages alone don't count as chat content
    domain.hasMessages = messages.any{ it.type != "invite" }
    return domain
}

fun Model.TopicSub.toTopic(): Topic {
    // Any decode exception is logged and turns into null, so the name falls back to an empty
    // string and the type falls back to CHAT.
    val publicData: TopicPublicData? = runCatching {
        this.public.toStringUtf8()?.mapToType<TopicPublicData>()
    }.onFailure {
        SLRLog.e(TAG, "Model.TopicSub publicInfo $this", it)
    }.getOrNull()

    val privateData = runCatching {
        this.private.toStringUtf8()?.mapToType<TopicPrivateData>()
    }.onFailure {
        SLRLog.e(TAG, "Model.TopicSub privateData $this", it)
    }.getOrNull()

    return Topic(
        chatId = topic,
        name = (publicData?.fn ?: publicData?.title).orEmpty(),
        seq = this.seqId,
        readSeq = this.readId,
        recvSeq = this.recvId,
        createdAt = Date(createdAt),
        updatedAt = Date(updatedAt),
        touchedAt = Date(touchedAt),
        type = publicData.toTopicType(),
        access = acs.toDomain(),
        privateData = privateData
    ).apply {
        // Only this path copies deletedAt; only the ServerMeta path sets fantasyGroupId.
        this.deletedAt = this@toTopic.deletedAt
        this.watchPartyStreamId = publicData?.watchPartyStreamId
        this.watchPartyStreamName = publicData?.watchPartyStreamName
    }
}

fun Model.ServerMeta.toTopic(topicId: String? = null): Topic {
    val publicData: TopicPublicData? = runCatching {
        desc.public.toStringUtf8()?.mapToType<TopicPublicData>()
    }.onFailure {
        SLRLog.e(TAG, "Model.ServerMeta publicInfo $this", it)
    }.getOrNull()

    val privateData = runCatching {
        desc.private.toStringUtf8()?.mapToType<TopicPrivateData>()
    }.onFailure {
        SLRLog.e(TAG, "Model.ServerMeta privateData $this", it)
    }.getOrNull()

    return Topic(
        chatId = topicId ?: topic,
        name = publicData?.fn ?: publicData?.title.orEmpty(),
        seq = desc.seqId,
        readSeq = desc.readId,
        recvSeq = desc.recvId,
        createdAt = Date(desc.createdAt),
        updatedAt = Date(desc.updatedAt),
        touchedAt = Date(desc.touchedAt),
        type = publicData.toTopicType(),
        access = desc.acs.toDomain(),
        privateData = privateData
    ).apply {
        this.watchPartyStreamId = publicData?.watchPartyStreamId
        this.watchPartyStreamName = publicData?.watchPartyStreamName
        this.fantasyGroupId = publicData?.fantasyGroupId
    }
}

fun TopicPublicData?.toTopicType(): TopicType {
    return when {
        // A non-empty fantasyGroupId wins over the watch party tag, so public data with both
        // becomes MANAGED_GROUP. Null public data gives CHAT.
        this?.fantasyGroupId?.isNotEmpty() == true -> TopicType.MANAGED_GROUP
        this?.tags?.contains(TAG_WP) == true -> TopicType.WP
        else -> TopicType.CHAT
    }
}

/**
 * Copies the want and given mode strings without checking them.
 */
fun Model.AccessMode.toDomain(): Access {
    return Access(
        want = want,
        given = given,
    )
}
