/*
 * Sets only the friends-notify value on a ClientSettings builder, writing 2 for true and 1 for
 * false, then builds it.
 */
package io.melsator.sdk.repository.sdksettings

import com.melsator.sdkSettings.client.ClientSettings

internal class FriendsNotifyUpdate(private val notify: Boolean) : (ClientSettings.Builder) -> ClientSettings {
    override fun invoke(it: ClientSettings.Builder): ClientSettings = it.setFriendsNotifyValue(
        if (notify) 2
        else 1
    ).build()
}
