package io.melsator.common.data.tinode

import pbx.Model.TopicSub

// Orders subscriptions by updatedAt, newest first.
internal class MapTopicUpdatedAtComparator : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        // Arguments are swapped to give descending order; non-TopicSub values throw.
        return (b as TopicSub).updatedAt.compareTo((a as TopicSub).updatedAt)
    }
}
