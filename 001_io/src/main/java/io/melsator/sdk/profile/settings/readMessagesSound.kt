/*
 * Reads messagesSound from state, giving null when clientSettings is null.
 */
package io.melsator.sdk.profile.settings

internal suspend fun readMessagesSound(state: State) = state.clientSettings?.messagesSound
