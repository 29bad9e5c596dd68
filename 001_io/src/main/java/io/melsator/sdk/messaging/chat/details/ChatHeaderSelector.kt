/*
 * Suspending selector that returns the chatHeader value of a given state.
 */
package io.melsator.sdk.messaging.chat.details

internal class ChatHeaderSelector {
    suspend operator fun invoke(state: ChatDetailsState) = state.chatHeader
}
