/*
 * Holds a chat's optional name, up to two contacts and a required mode.
 */
package io.melsator.sdk.messaging.common

import io.melsator.sdk.messaging.Mode
import io.melsator.sdk.model.tinodecontact.TinodeContact

data class ChatHeader(
    val chatName: String? = null,
    val user1: TinodeContact? = null,
    val user2: TinodeContact? = null,
    val mode: Mode,
)
