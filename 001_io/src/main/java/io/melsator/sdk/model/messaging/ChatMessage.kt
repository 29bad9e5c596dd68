/*
 * Models one chat message as both a Room table row and a kotlinx-serialized object, with some
 * serial names (seq, senderId, x-slr-*) differing from property names. Body properties stay out of
 * the constructor, and the @Ignore ones are not stored by Room.
 */
package io.melsator.sdk.model.messaging

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import io.melsator.common.utils.DateSerializer
import io.melsator.sdk.model.tinodecontact.TinodeContact
import java.util.Date
import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * A row is keyed by topic plus uuid, so one uuid may exist once per topic.
 */
@Entity(
    primaryKeys = ["chatMessageTopicId", "uuid"],
    indices = [Index(value = ["chatMessageTopicId", "uuid", "date", "text"])]
)
@Serializable
data class ChatMessage(
    @ColumnInfo(name = "chatMessageTopicId") val topicId: String,
    @SerialName("senderId")
    val senderUserId: String,
    @ColumnInfo(name = "remoteSeqId")
    @SerialName("seq") var seqId: Int = 0,
    @Serializable(with = DateSerializer::class)
    val date: Date? = null,
    val text: String = "",
    @SerialName("x-slr-type") val type: String = "",
    @SerialName("x-slr-subtype") val subtype: String = "",
    @SerialName("x-slr-reply") val replyTo: String = "",
    var status: ChatMessageStatus = ChatMessageStatus.Uninitialized
) {
    @SerialName("head") @Ignore var head: Map<String, String>? = null
    /**
     * Declared in the body, so equals, hashCode and copy skip it; a copy gets a new random uuid.
     */
    @ColumnInfo(name = "uuid") var id: String = UUID.randomUUID().toString()
    @Ignore var sender: TinodeContact? = null
    @Ignore @Transient var anyData: Any? = null
    @Ignore var replyEmoji: List<ChatMessage>? = null

    /**
     * Changes this instance in place and returns it for chaining; no copy is made.
     */
    fun updateStatus(status: ChatMessageStatus): ChatMessage {
        this.status = status
        return this
    }

    fun isStatusSubType(): Boolean {
        // Only an exact match of one of the three subtypes gives true; an empty subtype gives
        // false.
        return arrayOf("left_chat", "join_chat", "invite_accepted_chat").contains(subtype)
    }
}
