/*
 * Subscribes to a topic only when its access want string has both 'R' and 'W'; otherwise the
 * unchanged topic is returned as a success. After subscribing, a chat topic that isn't the active
 * one raises the session's unread total, and managed groups are saved to the database. Failures
 * are logged and returned as a failed Result.
 */
package io.melsator.sdk.repository.messaging

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.TopicType

internal class SubscribeToChatLambda(
    private val topic: Topic,
    private val impl: MessagingRepoImpl
) {

    suspend fun invoke() = runCatching {
        val access = topic.access ?: return@runCatching topic
        val read = access.want?.contains('R') ?: return@runCatching topic
        if (read.not()) return@runCatching topic
        val write = access.want?.contains('W') ?: return@runCatching topic
        if (write.not()) return@runCatching topic
        val subscribed = impl.subscribeToTopic(topic, true)
        if (impl.activeTopicId.get() != topic.chatId && topic.type == TopicType.CHAT) {
            impl.session.incrementTotalUnreadMessagesCount(
                topic.chatId, subscribed.seq - subscribed.readSeq
            )
        }
        if (topic.type == TopicType.MANAGED_GROUP) {
            impl.database.messagingDao().saveTopic(subscribed)
        }
        subscribed
    }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
}
