/*
 * Suspending selector that reads isVolumeControlShown from a WatchPartyState snapshot.
 */
package io.melsator.sdk.calls.call

internal suspend fun isVolumeControlShown(it: WatchPartyState): Boolean {
    return it.isVolumeControlShown
}
