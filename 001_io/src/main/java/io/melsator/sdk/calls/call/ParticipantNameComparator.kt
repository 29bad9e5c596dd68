/*
 * Orders watch party participants by name with compareValues, which places a null name before any
 * non-null one.
 */
package io.melsator.sdk.calls.call

import kotlin.comparisons.compareValues

internal class ParticipantNameComparator : Comparator<WatchPartyParticipant> {
    override fun compare(a: WatchPartyParticipant, b: WatchPartyParticipant): Int {
        return compareValues(a.name, b.name)
    }
}
