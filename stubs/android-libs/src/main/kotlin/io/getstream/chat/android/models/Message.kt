// Stand-in for Stream chat's Message model (6.x, not served): a message of a channel ([cid]); [parentId] names
// the message whose thread it answers, [replyTo] the message it quotes.
package io.getstream.chat.android.models

import java.util.Date

/**
 * Stream's Message has many more fields, such as attachments and reactions.
 */
data class Message(
    val id: String = "",
    val cid: String = "",
    val text: String = "",
    val user: User = User(),
    val parentId: String? = null,
    val replyTo: Message? = null,
    val createdAt: Date? = null,
    val updatedAt: Date? = null,
)
