/*
 * Sets only the friends-sound value on a ClientSettings builder, writing 2 for true and 1 for
 * false, then builds it, leaving the other fields as the builder has them.
 */
package io.melsator.sdk.repository.sdksettings

import com.melsator.sdkSettings.client.ClientSettings

internal class FriendsSoundUpdate(private val friendsSound: Boolean) : (ClientSettings.Builder) -> ClientSettings {
    override fun invoke(it: ClientSettings.Builder): ClientSettings = it.setFriendsSoundValue(
        if (friendsSound) 2
        else 1
    ).build()
}
