/*
 * Returns the total new-message count stored in the given chat state.
 */
package io.melsator.sdk.messaging.chat

internal class TotalNewMessagesCountQuery {

    suspend operator fun invoke(
        state: ChatState
    ): Int = state.totalNewMessagesCount
}
