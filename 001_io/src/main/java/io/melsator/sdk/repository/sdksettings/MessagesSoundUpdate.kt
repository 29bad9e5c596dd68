/*
 * Sets only the messages-sound value on a ClientSettings builder, writing 2 for true and 1 for
 * false, then builds it, leaving the other fields as the builder has them.
 */
package io.melsator.sdk.repository.sdksettings

import com.melsator.sdkSettings.client.ClientSettings

internal class MessagesSoundUpdate(private val messagesSound: Boolean) : (ClientSettings.Builder) -> ClientSettings {
    override fun invoke(it: ClientSettings.Builder): ClientSettings = it.setMessagesSoundValue(
        if (messagesSound) 2
        else 1
    ).build()
}
