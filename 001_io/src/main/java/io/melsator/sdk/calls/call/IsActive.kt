/*
 * Suspending selector that reads isActive from a WatchPartyState snapshot.
 */
package io.melsator.sdk.calls.call

internal suspend fun isActive(it: WatchPartyState): Boolean {
    return it.isActive
}
