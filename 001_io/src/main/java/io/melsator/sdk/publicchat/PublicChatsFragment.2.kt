package io.melsator.sdk.publicchat

import io.getstream.chat.android.models.Channel
import io.melsator.sdk.model.sdksettings.GetStreamChannel
import io.melsator.sdk.model.sdksettings.GetStreamChannelType

/**
 * Builds a cid in the form "type:id" with the type name in lower case, e.g. type MESSAGING and id
 * "abc" give "messaging:abc".
 */
fun getChannelCid(channelId: String, type: GetStreamChannelType): String {
    return "${type.name.lowercase()}:$channelId"
}

fun Channel.toDomain(): GetStreamChannel? {
    return GetStreamChannel(
        channelId = id,
        type = GetStreamChannelType.values().firstOrNull { it.name.lowercase() == type } ?: return null
    )
}
