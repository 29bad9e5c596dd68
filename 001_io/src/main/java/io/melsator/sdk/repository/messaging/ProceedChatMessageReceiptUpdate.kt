/*
 * Stores the message's sequence id and date in the local database as the chat's received position.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.messaging.Topic

internal suspend fun ChatMessagesController.updateChatMessageReceipt(
    chat: Topic,
    message: ChatMessage
) {
    database
        .messagingDao()
        .updateChatMessageRecvSeqAndDate(chat.chatId, message.seqId, message.date)
}
