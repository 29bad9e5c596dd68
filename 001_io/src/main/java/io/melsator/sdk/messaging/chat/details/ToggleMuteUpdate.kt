/*
 * State transform that sets isMuted to the opposite of the given flag.
 */
package io.melsator.sdk.messaging.chat.details

internal class ToggleMuteUpdate(private val muted: Boolean) : (ChatDetailsState) -> ChatDetailsState {
    override fun invoke(state: ChatDetailsState): ChatDetailsState {
        return state.copy(isMuted = !muted)
    }
}
