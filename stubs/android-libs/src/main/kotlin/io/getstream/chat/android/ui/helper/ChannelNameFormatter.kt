// Stand-in for Stream chat UI's ChannelNameFormatter (6.x, not served): a channel's shown name is its name, else
// the names of its other members, else its id.
package io.getstream.chat.android.ui.helper

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.User

fun interface ChannelNameFormatter {
    fun formatChannelName(channel: Channel, currentUser: User?): String

    companion object {
        fun defaultFormatter(): ChannelNameFormatter = ChannelNameFormatter { channel, currentUser ->
            channel.name.ifBlank {
                channel.members.map { it.user }
                    .filter { it.id != currentUser?.id }
                    .joinToString { it.name.ifBlank { it.id } }
                    .ifBlank { channel.id }
            }
        }
    }
}
