/*
 * Logs the message's sequence id, then saves or updates the whole message through the messaging
 * DAO.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.messaging.ChatMessage

internal suspend fun ChatMessagesController.saveChatMessageRead(
    message: ChatMessage
) {
    SLRLog.i("ChatMessagesController", "update read ${message.seqId}")
    database.messagingDao().saveOrUpdateChatMessage(message)
}
