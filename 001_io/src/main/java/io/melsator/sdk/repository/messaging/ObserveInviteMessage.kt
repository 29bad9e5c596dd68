/*
 * Handles an incoming invite message for one topic. It finds the sender's contact, raises an
 * in-app friend-joined notification, then marks the message delivered. runCatching wraps all of
 * this, so failures and timeouts are not passed to the caller.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.messaging.ChatMessageRelation
import io.melsator.sdk.model.messaging.ChatMessageStatus
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout

internal class ObserveInviteMessage(
    private val repo: MessagingRepoImpl,
    private val topicId: String,
) {
    suspend operator fun invoke(messageRelation: ChatMessageRelation?) {
        // A null relation makes the !! below throw, runCatching absorbs it, and nothing is
        // notified or updated.
        runCatching {
            SLRLog.i("MessagingRepoImpl", "Invite message ${messageRelation!!.message} ${messageRelation.senderRelation}")
            // If no contact with a non-empty chat name appears within 30 seconds, the block is
            // cancelled and the status update is skipped.
            withTimeout(30_000) {
                // Without a loaded sender, wait until the sender's contact has a chat name
                val contact = messageRelation.senderRelation ?: repo.database.tinodeContactDao()
                    .observeTinodeContact(messageRelation.message.senderUserId).filterNotNull()
                    .filter { !it.chatName.isNullOrEmpty() }.first()
                repo.inAppNotificationsService.notifyFriendJoinToChat(
                    chatUserId = messageRelation.message.senderUserId,
                    chatId = topicId,
                    userName = contact.chatName ?: "",
                    userAvatar = contact.photoData
                )
                // This runs only after the notification returns, so if the notification throws,
                // the message keeps its old status.
                repo.database.messagingDao().updateMessageStatus(
                    topicId = topicId,
                    id = messageRelation.message.id,
                    newStatus = ChatMessageStatus.Delivered,
                )
            }
        }
    }
}
