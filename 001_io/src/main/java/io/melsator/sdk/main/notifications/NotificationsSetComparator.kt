/*
 * Sorts notifications by id, descending; a null on either side counts as equal, and a null id
 * throws.
 */
package io.melsator.sdk.main.notifications

import io.melsator.sdk.model.notifications.Notification

class NotificationsSetComparator : Comparator<Notification?> {

    override fun compare(o1: Notification?, o2: Notification?): Int {
        if (o1 == null || o2 == null) return 0
        return (o2.id!! compareTo o1.id!!)
    }
}
