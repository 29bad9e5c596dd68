/*
 * Returns the showWpButton flag stored in the given chat state.
 */
package io.melsator.sdk.messaging.chat

internal class ShowWpButtonQuery {

    suspend operator fun invoke(
        state: ChatState
    ): Boolean
            = state.showWpButton
}
