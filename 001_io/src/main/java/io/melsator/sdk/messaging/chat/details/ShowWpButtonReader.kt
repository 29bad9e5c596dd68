/*
 * Suspending reader that returns the showWpButton flag of a given state.
 */
package io.melsator.sdk.messaging.chat.details

internal class ShowWpButtonReader {
    suspend operator fun invoke(state: ChatDetailsState) = state.showWpButton
}
