/*
 * Maps client settings and stream responses into this package's domain models; numeric codes
 * become boolean flags, and stream data gets a numeric id plus its recognized overlays.
 */
package io.melsator.sdk.model.sdksettings

import com.melsator.sdkSettings.client.GetStreamResponse

fun com.melsator.sdkSettings.client.ClientSettings.toDomain(): io.melsator.sdk.model.sdksettings.ClientSettings {
    val visibility = VisibleStatus.from(visibleStatusValue)
    // Each flag is true only when its code equals 2, so 0, 1 or any other value gives false.
    val onlineStatusSharingEnabled = messagesNotifyValue == 2
    val autojoinFriendParties = friendsNotifyValue == 2
    val callsNotification = callsSoundValue == 2
    val chatNotification = messagesSoundValue == 2
    val friendsNotification = friendsSoundValue == 2

    return io.melsator.sdk.model.sdksettings.ClientSettings(
        visibility,
        onlineStatusSharingEnabled,
        autojoinFriendParties,
        callsNotification,
        chatNotification,
        friendsNotification
    )
}

internal fun GetStreamResponse.toDomain(): io.melsator.sdk.model.sdksettings.StreamData =
    io.melsator.sdk.model.sdksettings.StreamData(
        id = data.id.toLongOrNull() ?: 0,
        overlays = data.attributes.overlaysList.map { it.toDomain() }
            .filter { it.type != SdkOverlayUIType.Unrecognized }
    )
