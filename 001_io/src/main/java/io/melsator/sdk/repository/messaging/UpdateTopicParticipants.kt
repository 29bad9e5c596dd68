/*
 * Refreshes participants of a non-P2P topic: it loads the topic, fetches participants from tinode,
 * stores them through the database helper and, for WP topics, passes the stored result to
 * watchPartyRepo.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.messaging.isP2PTopic
import io.melsator.sdk.repository.watchparty.proceedTopicParticipants

internal suspend fun MessagingRepoImpl.updateTopicParticipantsWork(topicId: String) {
    if (topicId.isP2PTopic()) {
        return
    }
    SLRLog.i("MessagingRepoImpl", "updateTopicParticipants topicId $topicId")
    val topic = getTopic(topicId, false)
    // A failed fetch becomes an empty list, so storing and WP processing still run, with no
    // participants.
    val topicParticipants = runCatching {
        tinode.getTopicParticipants(topicId = topicId)
    }.getOrDefault(emptyList())
    val participants = database.proceedTopicParticipants(
        topicParticipants,
        chatId = topicId,
        isManaged = topic.getOrNull()?.type == TopicType.MANAGED_GROUP
    )

    if (topic.getOrNull()?.type == TopicType.WP) {
        watchPartyRepo.processInitialParticipants(
            chatId = topicId,
            participants = participants,
            isManaged = false,
        )
    }
}
