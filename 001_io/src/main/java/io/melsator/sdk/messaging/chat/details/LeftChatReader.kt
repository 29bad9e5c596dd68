/*
 * Suspending reader that returns the leftChat value of a given state.
 */
package io.melsator.sdk.messaging.chat.details

internal class LeftChatReader {
    suspend operator fun invoke(state: ChatDetailsState) = state.leftChat
}
