/*
 * Reads friendsNotify from state, giving null when clientSettings is null.
 */
package io.melsator.sdk.profile.settings

internal suspend fun readFriendsNotify(state: State) = state.clientSettings?.friendsNotify
