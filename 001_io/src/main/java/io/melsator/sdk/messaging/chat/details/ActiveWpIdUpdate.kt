/*
 * Reducer that sets showWpButton to true and copies every other field.
 */
package io.melsator.sdk.messaging.chat.details

internal object ActiveWpIdUpdate : (ChatDetailsState) -> ChatDetailsState {

    override fun invoke(state: ChatDetailsState) = state.copy(showWpButton = true)

}
