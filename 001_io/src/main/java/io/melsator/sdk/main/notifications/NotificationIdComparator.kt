/*
 * Orders two values by their Notification id, ascending, with a null id first; any
 * non-Notification argument makes the cast throw.
 */
package io.melsator.sdk.main.notifications

import io.melsator.sdk.model.notifications.Notification
import kotlin.comparisons.compareValues

class NotificationIdComparator<T> : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        return compareValues(
            (o1 as Notification).id,
            (o2 as Notification).id
        )
    }
}
