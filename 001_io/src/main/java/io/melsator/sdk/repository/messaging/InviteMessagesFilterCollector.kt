/*
 * Forwards a non-null relation only when its message date is after lastJoin's date, or when that
 * comparison throws.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.messaging.ChatMessageRelation
import kotlinx.coroutines.flow.FlowCollector

internal class InviteMessagesFilterCollector(
    private val collector: FlowCollector<ChatMessageRelation?>,
    private val lastJoin: ChatMessage?
) : FlowCollector<ChatMessageRelation?> {

    override suspend fun emit(value: ChatMessageRelation?) {
        // Relations whose date can't be compared are let through
        val isNewer = runCatching {
            // A null message date gives false and the relation is dropped; a null message or
            // lastJoin makes !! throw, so isNewer is null.
            value?.message!!.date?.after(lastJoin!!.date) ?: false
        }.getOrNull()
        // Null values are always dropped here, even though they make isNewer null.
        if ((isNewer == null || isNewer) && value != null) {
            collector.emit(value)
        }
    }
}
