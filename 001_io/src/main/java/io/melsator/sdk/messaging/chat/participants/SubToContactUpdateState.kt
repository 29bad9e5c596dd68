/*
 * Reducer bound to one contact: applying it to any state returns a copy whose participant is that
 * contact, with every other field unchanged.
 */
package io.melsator.sdk.messaging.chat.participants

import io.melsator.sdk.model.tinodecontact.TinodeContact

class SubToContactUpdateState(private val contact: TinodeContact) : (ChatParticipantState) -> ChatParticipantState  {
    override fun invoke(state: ChatParticipantState): ChatParticipantState {
        return state.copy(participant = contact)
    }
}
