/*
 * Orders tweets newest first by passing the two dates to compareValues in swapped order.
 */
package io.melsator.sdk.twitter

import io.melsator.sdk.model.social.TweetData
import kotlin.comparisons.compareValues

class DateDescendingComparator : Comparator<TweetData> {

    override fun compare(o1: TweetData, o2: TweetData) =
        compareValues(o2.date, o1.date)
}
