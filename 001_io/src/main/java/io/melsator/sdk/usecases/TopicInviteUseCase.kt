/*
 * Creates, invites to and renames messaging topics through the messaging repository. Create and
 * invite run on the IO dispatcher and turn timeouts into failed Results instead of throwing.
 * Create sets WP-only fields by topic type, refuses managed groups, and marks a promo action after
 * a WP is created.
 */
package io.melsator.sdk.usecases

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.EventSessionProvider
import io.melsator.common.session.PromoActionType
import io.melsator.common.session.PromoSession
import io.melsator.sdk.model.messaging.ChatDomain
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.TopicPublicData
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.repository.messaging.MessagingRepo
import io.melsator.sdk.repository.watchparty.WatchPartyRepo
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow

internal class TopicInviteUseCase(
    internal val messagingRepo: MessagingRepo,
    internal val watchPartyRepo: WatchPartyRepo,
    private val promoSession: PromoSession,
    private val eventSessionProvider: EventSessionProvider,
    private val coroutineDispatcherProvider: SLRCoroutineDispatcherProvider
) {

    suspend fun create(
        userIds: Set<String>,
        topicType: TopicType,
        forceNew: Boolean = false,
        streamId: String? = null,
        streamName: String? = null,
        topicName: String? = null
    ): Result<Topic> = withContext(coroutineDispatcherProvider.io) {
        // Managed groups are refused before any repository call, so no timeout or promo step runs
        // for them.
        if (topicType == TopicType.MANAGED_GROUP) return@withContext Result.failure(RuntimeException("Can not create managed wp from sdk."))
        // Emojis, stream id and stream name are kept only for WP topics; other types send null
        // even when the caller passes values.
        val allowUserEmojis = if (topicType == TopicType.WP) listOf("voiceChatDev7:") else null
        val streamIdValue = if (topicType == TopicType.WP) streamId else null
        val streamNameValue = if (topicType == TopicType.WP) streamName else null
        val data: TopicPublicData = TopicPublicData(topicName, topicName, allowUserEmojis, streamIdValue, streamNameValue)
        // If the repository takes longer than 20 seconds, the block yields null and the elvis
        // below returns a failed Result.
        withTimeoutOrNull(20000L) {
            // True when forceNew is set, the type is WP, or the user set is empty; for example, a
            // non-forced GROUP with two users gives false.
            val resetReadableDateOnCreation = (!forceNew && topicType != TopicType.WP && userIds.isNotEmpty()).not()
            val result: Result<Topic> = messagingRepo.createTopic(topicType, data, userIds, resetReadableDateOnCreation)
            // Only a successful WP creation marks the promo action.
            if (result.getOrNull() != null && topicType == TopicType.WP) promoSession.actionWasCompleted(PromoActionType.CREATE_SOLO_WP)
            result
        } ?: Result.failure(RuntimeException("Create topic=${topicType} was canceled - time was exceed."))
    }

    suspend fun invite(chatId: String, userIds: Set<String>, topicType: TopicType): Result<Topic> {
        return withContext(coroutineDispatcherProvider.io) {
            // A null from the helper becomes a failure reporting that the invite timed out.
            val result = TopicInviteWithTimeout(this@TopicInviteUseCase, chatId, userIds, topicType)()
            if (result != null) {
                result
            } else {
                Result.failure(RuntimeException("Invite to topic=${chatId} was canceled - time was exceed."))
            }
        }
    }

    /**
     * Always forces a new topic; stream id and name are null when there is no event session.
     */
    suspend fun createWp(userIds: Set<String>, topicName: String? = null): Result<Topic> =
        create(
            userIds,
            TopicType.WP,
            true,
            eventSessionProvider.session?.bypassEventId,
            eventSessionProvider.session?.eventSummary?.getShortGameInfo(),
            topicName)

    suspend fun changeChatName(topicId: String, chatName: String): Result<Boolean> = messagingRepo.updateChatName(topicId, chatName)

    fun getChat(chatId: String): Flow<ChatDomain> = messagingRepo.getChat(chatId)
}
