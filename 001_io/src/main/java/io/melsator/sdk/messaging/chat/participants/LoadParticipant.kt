/*
 * Returns the participant held by the state, or null if it holds none.
 */
package io.melsator.sdk.messaging.chat.participants

import io.melsator.sdk.model.tinodecontact.TinodeContact

suspend fun loadParticipant(state: ChatParticipantState): TinodeContact? {
    return state.participant
}
