package io.melsator.sdk.repository.watchparty

import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.calls.ParticipantStatus
import io.melsator.sdk.model.calls.isWpStillLive
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.TopicType
import kotlinx.coroutines.withContext

class WatchPartyRepoImpl(
    private val tinodeService: TinodeService,
    private val session: Session,
    private val coroutineDispatcher: SLRCoroutineDispatcherProvider,
    private val tinodeTopicManager: TopicManager
) : WatchPartyRepo {

    /**
     * Returns success(false) when the topic is not synced; any thrown error is logged and returned
     * as a failure.
     */
    override suspend fun leaveWatchParty(topic: Topic, isPublic: Boolean): Result<Boolean> = runCatching {
        kotlin.run {
            val topicAccessInfo = tinodeService.isTopicSynced(topicId = topic.chatId)
                ?: run {
                    SLRLog.i(TAG, "leaveWatchParty skip because topic=${topic.chatId} is not subscribed")
                    return@runCatching false
                }

            val isManagedTopic = topic.type == TopicType.MANAGED_GROUP
            // Write access 'W' marks the user as joined. It is removed only for unmanaged topics
            // that still hold it; otherwise leaving counts as done.
            val isJoined = if (!isManagedTopic && topicAccessInfo.contains('W')) {
                tinodeService.setWpTopicStatus(topicId = topic.chatId, access = topic.access, isJoin = false)
            } else {
                true
            }

            if (!isManagedTopic) {
                session.setPublicWatchPartyData(null)
            }

            if (isPublic && !isManagedTopic) {
                publicWatchParty(topic.chatId, true, null)
            }
            // The returned status drives the unsubscribe decision below, where null keeps an
            // unmanaged topic subscribed.
            val statusNew = updateUserWatchPartyStatus(
                chatId = topic.chatId,
                statusNew = ParticipantStatus.Participated,
                isManaged = isManagedTopic
            )

            // Unmanaged topics stay subscribed while the party is live or its status is unknown or active
            val canUnsubscribe = isManagedTopic || !(topic.isWpStillLive() || statusNew == null || statusNew.isActive)
            if (canUnsubscribe) {
                val isUnsubscribed = tinodeService.unsubscribeFromTopic(topicId = topic.chatId, wp = false)
                SLRLog.i(TAG, "leaveWatchParty unsub $isUnsubscribed ${topic.chatId} isManaged=$isManagedTopic")
            }

            SLRLog.i(TAG, "leaveWatchParty $isJoined ${topic.chatId} isManaged=$isManagedTopic")

            return@run isJoined
        }
    }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }

    override suspend fun joinWatchParty(topic: Topic): Result<Boolean> = withContext(coroutineDispatcher.io) {
        runCatching {
            val topicAccessInfo = tinodeService.isTopicSynced(topicId = topic.chatId)
                ?: run {
                    SLRLog.i(TAG, "joinWatchParty skip because $topic is not subscribed")
                    // Returning from withContext bypasses runCatching, so this skip is a success
                    // and is never logged as an error.
                    return@withContext Result.success(false)
                }

            val isManagedTopic = topic.type == TopicType.MANAGED_GROUP
            // This mirrors leave: managed topics and topics already granting 'W' count as joined
            // without a server call.
            val isJoined = if (isManagedTopic || topicAccessInfo.contains('W')) {
                true
            } else {
                tinodeService.setWpTopicStatus(topicId = topic.chatId, access = topic.access, isJoin = true)
            }

            // The status result is ignored, so the join result depends only on the access check
            // above.
            updateUserWatchPartyStatus(
                chatId = topic.chatId,
                statusNew = ParticipantStatus.Active,
                isManaged = isManagedTopic
            )

            SLRLog.i(TAG, "joinWatchParty $topic")

            isJoined
        }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
    }

}

private const val TAG = "WatchPartyRepoImpl"
