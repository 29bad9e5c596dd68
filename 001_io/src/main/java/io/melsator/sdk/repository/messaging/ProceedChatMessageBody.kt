/*
 * Acknowledges a chat message as received to the Tinode service by topic and sequence id, then
 * logs it at info level.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.messaging.ChatMessage

internal suspend fun proceedChatMessageBody(controller: ChatMessagesController, message: ChatMessage) {
    controller.tinodeService.messageReceived(message.topicId, message.seqId)
    SLRLog.i("ChatMessagesController", "message received $message")
}
