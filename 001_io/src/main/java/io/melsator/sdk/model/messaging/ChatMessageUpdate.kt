/*
 * Status-only update row; topicId and id map onto the stored chatMessageTopicId and uuid columns.
 */
package io.melsator.sdk.model.messaging

import androidx.room.ColumnInfo

data class ChatMessageUpdate(
    @ColumnInfo(name = "chatMessageTopicId")
    val topicId: String,
    @ColumnInfo(name = "uuid")
    val id: String,
    val status: ChatMessageStatus
)
