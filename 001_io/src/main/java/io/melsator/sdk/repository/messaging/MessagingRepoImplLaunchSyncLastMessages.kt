/*
 * Runs syncLastMessages in a child coroutine; coroutineScope makes the caller wait until that sync
 * finishes.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.sdk.model.messaging.Topic
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal suspend fun MessagingRepoImpl.launchSyncLastMessages(
    chatId: String,
    localTopic: Topic
) = coroutineScope {
    launch {
        syncLastMessages(chatId, localTopic)
    }
}
