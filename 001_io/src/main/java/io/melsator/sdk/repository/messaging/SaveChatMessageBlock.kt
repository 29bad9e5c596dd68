/*
 * Stores one chat message through the messaging DAO of the controller's database.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.sdk.model.messaging.ChatMessage

private suspend fun saveChatMessageBlock(controller: ChatMessagesController, message: ChatMessage) {
    controller.database.messagingDao().saveChatMessage(message)
}
