/*
 * Holds the participant being shown and whether loading is in progress.
 */
package io.melsator.sdk.messaging.chat.participants

import io.melsator.sdk.model.tinodecontact.TinodeContact

data class ChatParticipantState(
    val participant: TinodeContact? = null,
    val isLoading: Boolean = false
)
