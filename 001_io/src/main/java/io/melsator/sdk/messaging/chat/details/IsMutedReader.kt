/*
 * Suspending reader that returns the isMuted flag of a given state.
 */
package io.melsator.sdk.messaging.chat.details

internal class IsMutedReader {
    suspend operator fun invoke(state: ChatDetailsState) = state.isMuted
}
