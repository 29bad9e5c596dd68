/*
 * Suspending step that returns the State it receives, unchanged.
 */
package io.melsator.sdk.calls.details

internal suspend fun watchPartyDetails(state: State): State {
    return state
}
