/*
 * Suspending reader that returns the isLoading flag of a given state.
 */
package io.melsator.sdk.messaging.chat.details

internal class IsLoadingReader {
    suspend operator fun invoke(state: ChatDetailsState) = state.isLoading
}
