/*
 * Applies one boolean to both the messages-sound and messages-notify values of a ClientSettings
 * builder, writing 2 for true or 1 for false, then builds it.
 */
package io.melsator.sdk.repository.sdksettings

import com.melsator.sdkSettings.client.ClientSettings

internal class MessagesNotifySoundUpdate(private val value: Boolean) : (ClientSettings.Builder) -> ClientSettings {
    override fun invoke(it: ClientSettings.Builder): ClientSettings = it
        .setMessagesSoundValue(
            if (value) 2
            else 1
        )
        .setMessagesNotifyValue(
            if (value) 2
            else 1
        )
        .build()
}
