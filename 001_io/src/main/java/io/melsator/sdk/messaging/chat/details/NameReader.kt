/*
 * Suspending reader that returns the name value of a given state.
 */
package io.melsator.sdk.messaging.chat.details

internal class NameReader {
    suspend operator fun invoke(state: ChatDetailsState) = state.name
}
