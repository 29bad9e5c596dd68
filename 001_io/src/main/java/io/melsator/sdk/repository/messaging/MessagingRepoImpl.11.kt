package io.melsator.sdk.repository.messaging

import io.melsator.common.data.database.AppDatabase
import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.messaging.TopicPublicData
import io.melsator.sdk.model.tinodecontact.TinodeContact
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Wraps each call in runCatching, so callers get a failed Result that has already been logged
 * instead of a thrown exception.
 */
internal class MessagingRepoImpl(
    private val database: AppDatabase,
    private val tinode: TinodeService,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
) : MessagingRepo {
    private val scope = CoroutineScope(dispatcherProvider.io)

    override suspend fun blockUser(contact: TinodeContact): Result<Boolean> = withContext(dispatcherProvider.io) {
        runCatching {
            // Unsubscribes only after blockUser returns without throwing, and the result of
            // blockUser is what gets returned. If the unsubscribe throws, the whole call fails
            // even though the block went through.
            tinode.blockUser(contact.chatUserId, true).also {
                tinode.unsubscribeFromTopic(contact.chatUserId, true)
            }
        }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
    }

    override suspend fun sendSticker(chatId: String, data: String, fileName: String): Result<Boolean> = withContext(
        dispatcherProvider.io,
    ) {
        // Ignores its arguments and always reports false without touching the server.
        Result.success(false)
    }

    override suspend fun updateChatName(topicId: String, chatName: String): Result<Boolean> = withContext(dispatcherProvider.io) {
        runCatching {
            val updated = tinode.updateTopicPublic(topicId, TopicPublicData(chatName))
            // Refresh the cached topic only when the server accepted the new name
            if (updated) {
                val topic = tinode.getTopic(topicId)
                database.messagingDao().saveTopic(topic)
            }
            // Returns the server's answer; a failed cache refresh turns the result into a failure.
            updated
        }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
    }

}
