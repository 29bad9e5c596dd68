/*
 * Starts the received-acknowledgement for one message as a child coroutine in the receiver scope,
 * returning its Job without waiting.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.sdk.model.messaging.ChatMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private fun CoroutineScope.proceedChatMessageLaunch(
    controller: ChatMessagesController,
    message: ChatMessage
): Job = this.launch {
    proceedChatMessageBody(controller, message)
}
