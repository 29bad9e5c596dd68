/*
 * Fills a gap in a chat's stored messages by asking the fetcher for messages between the newest
 * local ones and the last remote sequence id, then waits for the first emitted value.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.messaging.Topic
import kotlinx.coroutines.flow.first

internal suspend fun MessagingRepoImpl.syncLastMessages(chatId: String, localTopic: Topic) {
    val lastMessages = database.messagingDao().getLastMessages(chatId)
    SLRLog.i("MessagingRepoImpl","observeChat topic recvSeq ${localTopic.recvSeq} lastMessages $lastMessages" )
    if (lastMessages.isEmpty() || lastMessages.first().seqId - 1 == lastMessages.last().seqId) {
        return
    }
    val remoteLastSeqId = database.messagingDao().getLastRemoteSeqId(localTopic.chatId) ?: 0
    // A single stored message starts the fetch 40 ids back, floored at zero: seqId 100 gives 60,
    // and seqId 25 gives 0.
    val fromSeqId = if (lastMessages.size == 1) {
        (lastMessages.last().seqId - 40)
            .coerceAtLeast(0)
    } else {
        lastMessages.last().seqId
    }
    val fetchChatMessages = messagesFetcher.fetchChatMessages(
        chatId = chatId,
        sinceId = fromSeqId,
        beforeId = remoteLastSeqId,
        limit = 40
    )
    fetchChatMessages.first()
}
