/*
 * Orders watch parties newest first by swapping the arguments: a party updated at 5 sorts before
 * one updated at 3.
 */
package io.melsator.sdk.repository.watchparty

import io.melsator.sdk.model.calls.WatchParty

internal class WatchPartyUpdatedAtDescComparator : Comparator<WatchParty> {
    override fun compare(a: WatchParty, b: WatchParty): Int {
        return compareValues(b.data.updatedAt, a.data.updatedAt)
    }
}
