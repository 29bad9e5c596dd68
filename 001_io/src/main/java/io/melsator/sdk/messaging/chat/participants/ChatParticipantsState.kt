/*
 * Screen state holding the chat's participants, which stays null until first loaded.
 */
package io.melsator.sdk.messaging.chat.participants

import io.melsator.sdk.model.tinodecontact.TinodeContact

data class ChatParticipantsState(
    val participants: List<TinodeContact>? = null,
)
