package io.melsator.sdk.model.messaging

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import io.melsator.common.utils.DateSerializer
import io.melsator.sdk.model.tinodecontact.TinodeContact

import java.util.Date

import kotlinx.serialization.Serializable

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
    val isOwner: Boolean get() = isOwner(access)
    val isMuted: Boolean get() = privateData?.mute ?: false

    /**
     * Declared in the body, these fields are left out of the generated copy(), toString() and
     * hashCode.
     */
    var watchPartyStreamId: String? = null
    var watchPartyStreamName: String? = null

    @Ignore
    var participants: List<TinodeContact> = emptyList()
    @Ignore
    var deletedAt: Long = 0
    @Ignore
    var fantasyGroupId: String? = null

    /**
     * Equality compares name, chatId, seq, readSeq, recvSeq and participants only, so a change to
     * dates, access, type, privateData or watch party fields leaves two topics equal. hashCode
     * stays the data class one, built from every constructor property, so equal topics can still
     * hash differently.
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
}
