/*
 * Reads messagesNotify from state, giving null when clientSettings is null.
 */
package io.melsator.sdk.profile.settings

internal suspend fun readMessagesNotify(state: State) = state.clientSettings?.messagesNotify
