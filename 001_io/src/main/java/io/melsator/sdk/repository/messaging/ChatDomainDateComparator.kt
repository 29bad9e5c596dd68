package io.melsator.sdk.repository.messaging

import io.melsator.sdk.model.messaging.ChatDomain

import kotlin.comparisons.compareValues

// Newest first, by last message date or else the topic's touch time.
internal class ChatDomainDateComparator : Comparator<ChatDomain> {

    override fun compare(a: ChatDomain, b: ChatDomain): Int {
        // Arguments are swapped so that later dates sort first; compareValues places null dates
        // before non-null ones.
        return compareValues(
            b.lastMessage?.date ?: b.topic.touchedAt,
            a.lastMessage?.date ?: a.topic.touchedAt
        )
    }

}
