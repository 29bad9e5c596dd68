package io.melsator.sdk.whoswatching

import io.melsator.sdk.model.tinodecontact.TinodeContact

/**
 * Maps a contact field by field to its UI form, keeping id, name, online status and photo data.
 */
fun TinodeContact.toUI(): TinodeContactUI =
    TinodeContactUI(
        chatUserId = this.chatUserId,
        chatName = this.chatName,
        online = this.online,
        photoData = this.photoData,
    )
