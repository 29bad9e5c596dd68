/*
 * Stores the message's sequence id as the read sequence of its topic.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.sdk.model.messaging.ChatMessage

internal suspend fun ChatMessagesController.updateTopicReadSeq(
    message: ChatMessage
) {
    database.messagingDao().updateTopicReadSeq(message.topicId, message.seqId)
}
