/*
 * Starts the receipt update for one message in a new coroutine on the caller's scope and returns
 * at once.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.messaging.Topic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal fun ChatMessagesController.launchChatMessageReceipt(
    scope: CoroutineScope,
    chat: Topic,
    message: ChatMessage
): Job {
    // The returned Job lets the caller join or cancel the update, and cancelling the scope also
    // cancels it.
    return scope.launch {
        updateChatMessageReceipt(chat, message)
    }
}
