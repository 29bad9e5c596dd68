/*
 * Applies one boolean to both the friends-sound and friends-notify values of a ClientSettings
 * builder, writing 2 for true or 1 for false, then builds it.
 */
package io.melsator.sdk.repository.sdksettings

import com.melsator.sdkSettings.client.ClientSettings

internal class FriendsNotifySoundUpdate(private val value: Boolean) : (ClientSettings.Builder) -> ClientSettings {
    override fun invoke(it: ClientSettings.Builder): ClientSettings = it
        .setFriendsSoundValue(
            if (value) 2
            else 1
        )
        .setFriendsNotifyValue(
            if (value) 2
            else 1
        )
        .build()
}
