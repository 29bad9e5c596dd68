/*
 * Reports a message as received to the Tinode service by topic and sequence id, and logs it only
 * after that call returns.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.messaging.ChatMessage

@Suppress("UnusedPrivateMember")
private suspend fun messageReceivedBlock(controller: ChatMessagesController, message: ChatMessage) {
    controller.tinodeService.messageReceived(message.topicId, message.seqId)
    SLRLog.i("ChatMessagesController", "message received $message")
}
