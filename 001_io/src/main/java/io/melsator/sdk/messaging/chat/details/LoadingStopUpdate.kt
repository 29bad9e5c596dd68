/*
 * Reducer that sets isLoading to false and copies every other field.
 */
package io.melsator.sdk.messaging.chat.details

internal object LoadingStopUpdate : (ChatDetailsState) -> ChatDetailsState {

    override fun invoke(state: ChatDetailsState) = state.copy(isLoading = false)

}
