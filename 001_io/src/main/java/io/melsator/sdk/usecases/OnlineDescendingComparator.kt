/*
 * Sorts contacts by online value in descending order by swapping the arguments to compareValues.
 */
package io.melsator.sdk.usecases

import io.melsator.sdk.model.tinodecontact.TinodeContact

internal class OnlineDescendingComparator : Comparator<TinodeContact> {
    override fun compare(first: TinodeContact, second: TinodeContact): Int {
        return compareValues(second.online, first.online)
    }
}
