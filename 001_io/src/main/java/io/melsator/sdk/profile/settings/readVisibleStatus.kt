/*
 * Reads visibleStatus from state, giving null when clientSettings is null.
 */
package io.melsator.sdk.profile.settings

internal suspend fun readVisibleStatus(state: State) = state.clientSettings?.visibleStatus
