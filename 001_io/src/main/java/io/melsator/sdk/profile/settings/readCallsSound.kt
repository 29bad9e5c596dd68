/*
 * Reads callsSound from state, giving null when clientSettings is null.
 */
package io.melsator.sdk.profile.settings

internal suspend fun readCallsSound(state: State) = state.clientSettings?.callsSound
