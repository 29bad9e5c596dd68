/*
 * Reducer that sets isLoading to true and copies every other field.
 */
package io.melsator.sdk.messaging.chat.details

internal object LoadingStartUpdate : (ChatDetailsState) -> ChatDetailsState {

    override fun invoke(state: ChatDetailsState) = state.copy(isLoading = true)

}
