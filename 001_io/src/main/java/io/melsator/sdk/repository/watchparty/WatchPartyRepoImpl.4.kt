package io.melsator.sdk.repository.watchparty

import io.melsator.common.data.database.AppDatabase
import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.calls.WatchParty
import io.melsator.sdk.model.calls.WatchPartyStatus
import io.melsator.sdk.model.messaging.ChatOwnerCrossRef
import io.melsator.sdk.model.messaging.ChatParticipantCrossRef
import io.melsator.sdk.model.messaging.InfoWhat
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.messaging.isOwner
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flowOn

class WatchPartyRepoImpl constructor(
    private val database: AppDatabase,
    private val tinodeService: TinodeService,
    private val coroutineDispatcher: SLRCoroutineDispatcherProvider,

    /**
     * That channel is used to deliver info to subscribers about
     * watch party was just left and its id.
     */
    private val leaveWatchPartyStatusChannel: MutableSharedFlow<WatchPartyStatus>,
    /**
     * Use this bus to deliver events from repo to subscribers.
     */
    private val _events: MutableSharedFlow<WatchPartyRepo.Event>
) : WatchPartyRepo {

    override val events: SharedFlow<WatchPartyRepo.Event>
        get() = _events.asSharedFlow()

    private suspend fun WatchParty.saveWatchParty() {
        // Nothing is written unless both participant statuses and owner are present, so a topic is
        // never stored without its participant and owner rows.
        if (participantStatuses == null || owner == null) return
        database.messagingDao().run {
            saveTopic(data)
            saveChatParticipantCrossRefs(
                participantStatuses.map { ChatParticipantCrossRef(data.chatId, it.userId) }
            )
            saveChatOwner(ChatOwnerCrossRef(data.chatId, owner.chatUserId))
        }
    }

    override fun observeWatchParties(isActive: Boolean?) = database.watchPartyDao()
        .let {
            // A null flag observes every watch party; if the filtered query yields null, the
            // unfiltered one is used instead.
            if (isActive == null) it.observeWatchPartiesRelation()
            else it.observeWatchPartiesRelation(isActive) ?: it.observeWatchPartiesRelation()
        }
        .observeWatchPartiesMap(watchPartyRepo = this)
        .flowOn(coroutineDispatcher.Io)

    override fun observeLeaveWatchParty() = leaveWatchPartyStatusChannel
        .asSharedFlow()
        .buffer()

    override fun observeWatchParty(chatId: String) = database.watchPartyDao()
        .observeWatchPartyRelation(chatId)
        .observeWatchPartyMap(watchPartyRepo = this)
        .flowOn(coroutineDispatcher.Io)

    override fun observeWatchPartyParticipants(chatId: String) = database.watchPartyDao()
        .observeWatchPartyParticipants(chatId)
        .observeWatchPartyParticipantsMap()
        .flowOn(coroutineDispatcher.Io)

    override fun observeWatchPartyOwner(chatId: String) = database.watchPartyDao()
        .observeWatchPartyOwner(chatId)
        .observeWatchPartyOwnerMap()
        .flowOn(coroutineDispatcher.Io)

    override fun observeWatchPartyMessages(topicId: String, infoWhat: InfoWhat) = tinodeService
        .geInfoFlow()
        .observeWatchPartyMessagesFilter(
            topicId = topicId,
            infoWhat = infoWhat
        )
        .buffer()
        .flowOn(coroutineDispatcher.Io)

    override suspend fun syncWatchParties(deletedIds: Set<String>) {
        // An empty set returns early; each id is then deleted by its own call.
        if (deletedIds.isNullOrEmpty()) return
        deletedIds.forEach { database.watchPartyDao().deleteWatchParty(it) }
    }

    /**
     * Any failure in subscribing, fetching participants or reading the database is logged and
     * returned as a failed Result instead of thrown.
     */
    private suspend fun subToWatchParty(topic: Topic): Result<Pair<WatchParty, WatchPartyStatus>> = runCatching {
        tinodeService.subscribeToTopic(
            topicId = topic.chatId,
            access = topic.access,
            publicize = false
        )

        val participants = tinodeService.getTopicParticipants(topicId = topic.chatId)

        // Only actual participants are merged into stored contacts, while presences below are
        // built from the full list.
        val actualParticipants = participants.filter { it.isActualParticipant }
        database.tinodeContactDao().mergeContacts(actualParticipants)

        // The owner is looked up among all participants, not just the actual ones, so an owner
        // filtered out above can still be found here.
        val owner = participants.find { it.access.isOwner }

        // With no stored status for this chat, presences are merged into an empty participant
        // list.
        val status = database.watchPartyDao().getWatchPartyStatus(topic.chatId)
            ?: WatchPartyStatus(topic.chatId, emptyList())

        // The managed-group flag decides both how presences are built and how activity is
        // computed.
        val isManaged = topic.type == TopicType.MANAGED_GROUP

        val presences = participants.toPres(
            topicId = topic.chatId,
            isManagedGroup = isManaged
        )

        val newStatus = processWpPresences(
            oldStatus = status,
            presences = presences,
            isManaged = isManaged
        )

        val watchParty = WatchParty(
            data = topic,
            owner = owner,
            participantStatuses = newStatus.participantStatuses,
            isActive = newStatus.participantStatuses.isActive(isManaged)
        )

        watchParty to newStatus
    }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }


}
