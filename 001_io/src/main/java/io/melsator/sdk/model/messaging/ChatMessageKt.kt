/*
 * Converts chat messages between their stored, server and update forms, and defines the header
 * keys and type strings these conversions share. Server data becomes a ChatMessage by decoding
 * each UTF-8 header value, and a message-id header replaces the local id. A stored relation
 * becomes a message by attaching its joined sender contact. A wave is an invite type paired with a
 * watch subtype.
 */
@file:JvmName("ChatMessageKt")

package io.melsator.sdk.model.messaging

import io.melsator.common.extensions.parseUtf8
import java.util.Date
import pbx.Model

/**
 * Sets the sender on the embedded message itself, so the returned object is the same instance as
 * message.
 */
fun ChatMessageRelation.toDomain(): ChatMessage {
    message.sender = senderRelation
    return message
}

fun ChatMessage.toUpdateEntity() = ChatMessageUpdate(topicId, id, status)

fun ChatMessage.isWave() = type == INVITE_TYPE && subtype == WATCH_TYPE

fun ChatMessageHeadPayload.isWave() = head?.type == INVITE_TYPE && head?.subtype == WATCH_TYPE

/**
 * Missing content and header values, or ones that parse to null, become empty strings instead of
 * null.
 */
fun Model.ServerData.toDomain(status: ChatMessageStatus = ChatMessageStatus.Uninitialized): ChatMessage {
    val message = ChatMessage(
        topicId = topic,
        senderUserId = fromUserId,
        seqId = seqId,
        date = Date(timestamp),
        text = content?.parseUtf8() ?: "",
        type = headMap[X_TYPE]?.parseUtf8() ?: "",
        subtype = headMap[X_SUBTYPE]?.parseUtf8() ?: "",
        replyTo = headMap[X_REPLY]?.parseUtf8() ?: "",
        status = status
    )
    // Every header is kept as a decoded string, so keys not copied into fields, such as
    // X_EVENT_ID, remain available.
    message.head = headMap?.mapValues { (_, value) -> value.parseUtf8() ?: "" }
    // the server-side message id, when present in the headers, overrides the local one
    message.head?.get(X_MESSAGE_ID)?.let { message.id = it }
    return message
}

const val X_TYPE = "x-slr-type"
const val X_SUBTYPE = "x-slr-subtype"
const val X_REPLY = "x-slr-reply"
const val X_MESSAGE_ID = "x-message-id"
const val X_EVENT_ID = "x-event-id"
const val X_MIME = "mime"
const val X_MIME_TYPE_JSON = "text/x-json"
const val CHAT_TYPE = "chat"
const val MANAGED_CHAT_TYPE = "fantasy"
const val INVITE_TYPE = "invite"
const val WATCH_TYPE = "watch"
const val JOIN_CHAT = "join_chat"
const val LEFT_CHAT = "left_chat"
const val INVITE_ACCEPTED_CHAT = "invite_accepted_chat"
const val EMOJI_REACTION = "emoji_reaction"
const val STICKER = "sticker"
