/*
 * Sorts TopicSub entries by createdAt ascending, oldest first; a non-TopicSub argument makes the
 * cast throw.
 */
package io.melsator.common.data.tinode

import pbx.Model.TopicSub

internal class GetTinodeContactPublicDataComparator : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        return (a as TopicSub).createdAt.compareTo((b as TopicSub).createdAt)
    }
}
