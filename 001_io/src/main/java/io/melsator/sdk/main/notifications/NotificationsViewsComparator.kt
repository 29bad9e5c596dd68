/*
 * Sorts Long keys in descending order, treating a null on either side as equal.
 */
package io.melsator.sdk.main.notifications

class NotificationsViewsComparator : Comparator<Long?> {
    override fun compare(o1: Long?, o2: Long?): Int {
        if (o1 == null || o2 == null) return 0
        return (o2 compareTo o1)
    }
}
