/*
 * Starts syncing the latest messages of one chat into its local topic and returns the job that the
 * repository call gives back.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.sdk.model.messaging.Topic
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope

internal class ObserveChatFetchMessages(
    private val repo: MessagingRepoImpl,
    private val chatId: String,
    private val localTopic: Topic,
) {
    suspend operator fun invoke(): Job = coroutineScope {
        repo.launchSyncLastMessages(chatId, localTopic)
    }
}
