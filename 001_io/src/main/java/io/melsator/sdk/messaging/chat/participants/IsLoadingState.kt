/*
 * Suspend helper that returns the state's isLoading flag and changes nothing.
 */
package io.melsator.sdk.messaging.chat.participants

suspend fun isLoadingState(state: ChatParticipantState) = state.isLoading
