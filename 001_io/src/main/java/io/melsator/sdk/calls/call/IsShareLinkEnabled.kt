/*
 * Suspending selector that reads isShareLinkEnabled from a WatchPartyState snapshot.
 */
package io.melsator.sdk.calls.call

internal suspend fun isShareLinkEnabled(it: WatchPartyState): Boolean {
    return it.isShareLinkEnabled
}
