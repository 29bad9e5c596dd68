/*
 * Starts saving a read message in the caller's scope and returns its Job without waiting for the
 * database write.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.sdk.model.messaging.ChatMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal fun ChatMessagesController.launchSaveChatMessageRead(
    scope: CoroutineScope,
    message: ChatMessage
): Job {
    return scope.launch {
        saveChatMessageRead(message)
    }
}
