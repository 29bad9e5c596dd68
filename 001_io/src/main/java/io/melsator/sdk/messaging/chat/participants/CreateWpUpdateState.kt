/*
 * Reducer that returns a copy of the state with isLoading cleared and all other fields kept.
 */
package io.melsator.sdk.messaging.chat.participants

object CreateWpUpdateState : (ChatParticipantState) -> ChatParticipantState {
    override fun invoke(state: ChatParticipantState): ChatParticipantState {
        return state.copy(isLoading = false)
    }
}
