package io.melsator.sdk.repository.watchparty

import io.melsator.common.data.database.AppDatabase
import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.calls.call.WatchPartyParticipant
import io.melsator.sdk.model.calls.WatchPartyStatus
import io.melsator.sdk.model.messaging.TopicPublicData
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.model.tinodecontact.TinodePres
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

@OptIn(ExperimentalCoroutinesApi::class)
@Singleton
class WatchPartyRepoImpl @Inject constructor(
    private val database: AppDatabase,
    private val tinodeService: TinodeService,
    private val coroutineDispatcher: SLRCoroutineDispatcherProvider
) : WatchPartyRepo {
    /**
     * A single presence is wrapped in a list, and its topic is used as the chat id.
     */
    override suspend fun processParticipantPresence(
        presence: TinodePres,
        isManaged: Boolean
    ): WatchPartyStatus? = processParticipantPresence(
        chatId = presence.topic,
        pres = listOf(presence),
        isManaged = isManaged
    )

    /**
     * Initial contacts are turned into presence entries, so they go through the same path as live
     * presence updates.
     */
    override suspend fun processInitialParticipants(
        chatId: String,
        participants: List<TinodeContact>,
        isManaged: Boolean
    ): WatchPartyStatus? = processParticipantPresence(
        chatId = chatId,
        pres = participants.toPres(chatId, isManaged),
        isManaged = isManaged
    )

    override suspend fun processInviteParticipants(
        chatId: String,
        participantsIds: Set<String>
    ) {
        // The read, merge and save all run inside one block on the io dispatcher.
        withContext(coroutineDispatcher.io) {
            val watchPartyDao = database.watchPartyDao()
            // A chat with no stored status starts from an empty participant list, so invites are
            // still saved.
            val status = watchPartyDao.getWatchPartyStatus(chatId)
                ?: WatchPartyStatus(
                    topicId = chatId,
                    participants = emptyList(),
                )
            val newStatus = processWpInvite(
                status,
                participantsIds
            )
            watchPartyDao.saveWatchPartyStatus(newStatus)
        }
    }

    override fun observeWatchPartyStatus(
        chatId: String
    ): Flow<WatchPartyStatus?> = database.watchPartyDao()
        .observeWatchPartyStatus(topicId = chatId)
        .map { status ->
            // No stored status yet: expose an empty one for this chat
            status ?: WatchPartyStatus(
                topicId = chatId,
                participants = emptyList(),
            )
        }
        .flowOn(coroutineDispatcher.io)

    override suspend fun publicWatchParty(
        topicId: String,
        enabled: Boolean,
        participants: List<WatchPartyParticipant>?

    ): Result<Boolean> = withContext(coroutineDispatcher.io) {
        publicWatchPartyOnIo(this@WatchPartyRepoImpl, topicId , enabled , participants)

    }

    override suspend fun proceedPublicWatchParty(data: PublicWatchPartyData): Unit = withContext(
        context = coroutineDispatcher.io,
        block = {
            proceedPublicWatchPartyOnIo(data , this@WatchPartyRepoImpl)

        },

    )

    override suspend fun updateWatchPartyName(
        topicId: String,
        name: String?
    ): Result<Boolean> = withContext(coroutineDispatcher.io) {
        // Exceptions are logged and returned as Result.failure instead of being thrown to the
        // caller.
        runCatching {
            // The locally stored topic is preferred, with a remote fetch only when none is stored;
            // an exception from either becomes a failed Result.
            val topic =
                database.messagingDao().getTopic(topicId) ?: tinodeService.getTopic(topicId)
            val topicPublicData = TopicPublicData(
                fn = name,
                uPhoto = name,
                uTags = listOf(
                    "voiceChatDev7:"
                ),
                wpStreamId = topic.watchPartyStreamId,
                wpStreamName = topic.watchPartyStreamName
            )
            val result = tinodeService.updateTopicPublic(topicId, topicPublicData)
            // The local name is written only when the remote update returns true, so a rejected
            // update leaves the stored name unchanged.
            if (result) {
                database.messagingDao().updateTopicName(topicId, name)
            }
            result
        }.onFailure {
            SLRLog.e("ResultExtensions", it.message, it)
        }
    }
}
