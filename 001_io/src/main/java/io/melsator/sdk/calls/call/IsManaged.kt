/*
 * Suspending selector that reads isManaged from a WatchPartyState snapshot.
 */
package io.melsator.sdk.calls.call

internal suspend fun isManaged(it: WatchPartyState): Boolean {
    return it.isManaged
}
