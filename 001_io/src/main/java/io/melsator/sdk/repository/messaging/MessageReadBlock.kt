/*
 * Reports a message as read to the Tinode service using its topic id and sequence id.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.sdk.model.messaging.ChatMessage

@Suppress("UnusedPrivateMember")
private suspend fun messageReadBlock(controller: ChatMessagesController, message: ChatMessage) {
    controller.tinodeService.messageRead(message.topicId, message.seqId)
}
