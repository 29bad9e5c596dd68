/*
 * Invites each user to a chat one at a time, keeps only those whose invite call did not throw, and
 * saves a participant link for each of them.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.messaging.ChatParticipantCrossRef

internal suspend fun MessagingRepoImpl.inviteToTopicWork(userIds: Set<String>, chatId: String): Set<String> {
    val invited = userIds.fold(mutableSetOf<String>()) { acc, uid ->
        runCatching { tinode.inviteUserToTopic(chatId, uid) }
            .onSuccess { acc.add(uid) }
            .onFailure { SLRLog.e("MessagingRepoImpl", "Can not invite user to topic ", it) }
        acc
    }
    // An empty result skips the database write.
    if (invited.isNotEmpty()) {
        val uidsCrossRef = invited.map { ChatParticipantCrossRef(chatId, it) }
        database.messagingDao().saveChatParticipantCrossRefs(uidsCrossRef)
    }
    return invited
}
