/*
 * Orders strings by plain lexicographic comparison through compareValues, without parsing any
 * date.
 */
package io.melsator.sdk.repository.sports.events

import kotlin.comparisons.compareValues

internal class DateStringComparator<T : String?> : Comparator<String> {
    override fun compare(o1: String, o2: String): Int {
        return compareValues(o1, o2)
    }

}
