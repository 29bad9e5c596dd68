/*
 * Reducer that sets showWpButton to the showCallButton value given at construction, copying other
 * fields.
 */
package io.melsator.sdk.messaging.chat.details

internal class ShowCallButtonUpdate(private val showCallButton: Boolean) : (ChatDetailsState) -> ChatDetailsState {

    override fun invoke(state: ChatDetailsState) = state.copy(showWpButton = showCallButton)

}
