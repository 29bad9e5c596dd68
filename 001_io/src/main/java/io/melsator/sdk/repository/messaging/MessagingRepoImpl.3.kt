package io.melsator.sdk.repository.messaging

import io.melsator.common.data.database.AppDatabase
import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.analytics.CommonKind
import io.melsator.sdk.model.messaging.ChatMessage
import io.melsator.sdk.model.messaging.ChatMessageStatus
import io.melsator.sdk.model.messaging.ChatOwnerCrossRef
import io.melsator.sdk.model.messaging.ChatParticipantCrossRef
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.TopicPublicData
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.watchparty.WatchPartyRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class MessagingRepoImpl(
    private val database: AppDatabase,
    private val tinode: TinodeService,
    private val session: Session,
    private val watchPartyRepo: WatchPartyRepo,
    private val analyticsRepo: AnalyticsRepo,
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
    private val scope: CoroutineScope
) : MessagingRepo {

    private suspend fun createTopic(
        topicType: TopicType,
        data: TopicPublicData,
        userIds: Set<String>
    ): Topic {
        val tinodeMyUserId = session.tinodeUserId
        // Checked before any remote call, so an unauthorized session creates no topic on the
        // server and writes nothing locally.
        if (tinodeMyUserId == null) throw RuntimeException("User is not authorized")
        val topic = tinode.createTopic(data)
        SLRLog.i("MessagingRepoImpl", "createTopic $topic")

        // Stream id and name are copied from the request data onto the returned topic so the saved
        // row carries them; other topic types keep whatever the server returned.
        if (topicType == TopicType.WP) {
            topic.watchPartyStreamId = data.watchPartyStreamId
            topic.watchPartyStreamName = data.watchPartyStreamName
        }

        database.messagingDao().saveTopic(topic)
        database.messagingDao().saveChatOwner(
            ChatOwnerCrossRef(
                chatId = topic.chatId,
                userId = tinodeMyUserId,
            )
        )
        database.messagingDao().saveChatParticipantCrossRefs(
            listOf(
                ChatParticipantCrossRef(
                    chatId = topic.chatId,
                    userId = tinodeMyUserId,
                )
            )
        )

        // The creator is saved as owner and participant before invites go out, so the invited set
        // never needs to include the creator; only the participants returned by the invite are
        // passed on for a watch party.
        val newParticipants = inviteToTopic(topic.chatId, userIds)
        if (topicType == TopicType.WP) {
            watchPartyRepo.processInviteParticipants(topic.chatId, newParticipants)
        }

        // The count adds one for the creator, who is not in userIds; inviting three users reports
        // four. Topic types other than CHAT and WP send no analytics event.
        when (topicType) {
            TopicType.CHAT -> analyticsRepo.triggerConversationEvent(
                topic.chatId,
                io.melsator.sdk.model.analytics.TopicType.CHAT,
                CommonKind.CONVERSATION_CREATED,
                userIds.size + 1 /* +1 current creator id */
            )

            TopicType.WP -> analyticsRepo.triggerCallEvent(
                topic.chatId,
                io.melsator.sdk.model.analytics.TopicType.CALL,
                CommonKind.NEW_CALL,
                userIds.size + 1 /* +1 current creator id */
            )

            else -> {}
        }

        return topic
    }

    /**
     * Success means only that the send completed with a Success status; a send that finishes with
     * any other status maps to false rather than to a failure.
     */
    private suspend fun sendInviteChatWaveMessage(topicId: String, content: String): Result<Boolean> =
        sendMessage(
            topicId = topicId,
            content = content,
            kind = "invite",
            tag = "watch",
            mentionId = null,
            mediaUrl = null,
            forceSend = false
        ).map { it.status == ChatMessageStatus.Success }

    // A failed send yields a successful result holding null.
    private suspend fun sendInviteAccepted(topicId: String, content: String): Result<ChatMessage?> =
        withContext(dispatcherProvider.io) {
            // Exceptions thrown by sendMessage are caught and logged here, so callers see either a
            // failure result or a null message, never a thrown error.
            runCatching {
                sendMessage(
                    topicId = topicId,
                    content = content,
                    kind = "chat",
                    tag = "invite_accepted_chat",
                    mentionId = null,
                    mediaUrl = null
                ).getOrNull()
            }.onFailure { error ->
                SLRLog.e("ResultExtensions", error.message, error)
            }
        }
}
