/*
 * Suspending reader that returns the participantsWithoutUser value of a given state.
 */
package io.melsator.sdk.messaging.chat.details

internal class ParticipantsReader {
    suspend operator fun invoke(state: ChatDetailsState) = state.participantsWithoutUser
}
