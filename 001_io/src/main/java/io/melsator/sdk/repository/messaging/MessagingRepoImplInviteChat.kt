/*
 * Accepts a chat invite: it checks the topic's access, resubscribes with a fixed want string,
 * stores the returned topic, and sends the join and accept messages only when the old access had
 * nothing given.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.common.extensions.logFailure
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.messaging.Topic

internal suspend fun MessagingRepoImpl.inviteChatWork(
    topic: Topic,
    joinMessage: String,
    acceptMessage: String
): Result<Boolean> {
    return runCatching {
        SLRLog.i("MessagingRepoImpl", "inviteChat $topic")
        // Only go on when the access is empty or already wants both read and write
        val access = topic.access ?: return@runCatching false
        val canInvite = access.isEmpty() ||
                (access.want?.contains('R') == true && access.want?.contains('W') == true)
        if (!canInvite) {
            return@runCatching false
        }
        val newTopic = topic.copy(
            access = access.copy(
                given = "",
                want = "JRPASW"
            )
        )
        val subscribed = subscribeToTopic(newTopic, syncMessages = false)
        database.messagingDao().saveTopic(subscribed)
        // This checks the original access, not the cleared copy, so a topic already given rights
        // skips both messages.
        if (access.given.isNotEmpty()) {
            return@runCatching true
        }
        sendInviteChatWaveMessage(topic.chatId, joinMessage)
        sendInviteAccepted(topic.chatId, acceptMessage)
        true
    }.logFailure()
}
