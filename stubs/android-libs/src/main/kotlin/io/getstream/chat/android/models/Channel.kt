// Stand-in for Stream chat's Channel model (6.x, not served): a channel "type:id" with its members, messages
// and the number of users watching it.
package io.getstream.chat.android.models

import java.util.Date

/**
 * Stream's Channel has many more fields, such as memberCount.
 */
data class Channel(
    val id: String = "",
    val type: String = "",
    val name: String = "",
    val image: String = "",
    val members: List<Member> = emptyList(),
    val messages: List<Message> = emptyList(),
    val watcherCount: Int = 0,
    val lastMessageAt: Date? = null,
) {
    val cid: String
        get() = "$type:$id"
}
