/*
 * Hands the item to the controller as a ChatMessage; any other type throws ClassCastException.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.sdk.model.messaging.ChatMessage

internal suspend fun startListenChatMessage(controller: ChatMessagesController, item: Any) {
    controller.proceedChatMessage(item as ChatMessage)
}
