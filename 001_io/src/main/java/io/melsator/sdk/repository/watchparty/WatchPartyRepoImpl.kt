/*
 * Keeps a per-chat WatchPartyStatus (a list of participant statuses plus an active flag) in the
 * local database and updates it from server subscriptions, presence events, invites, joins, leaves
 * and changes to managed-group membership. Most paths follow the same order: subscribe to the
 * topic through tinodeService, fetch its participants, turn them into TinodePres items, merge
 * those with processWpPresences, then save; the observe methods expose the stored rows as flows.
 * managedWpMutex serializes managed-topic writes, and lastInviteWatchPartyId lets startWatchParty
 * reuse a subscription made by inviteWatchParty. Leave and end signals go out through two
 * SharedFlows with no replay.
 */
package io.melsator.sdk.repository.watchparty

import androidx.collection.ArrayMap
import io.melsator.common.data.database.AppDatabase
import io.melsator.common.data.notifications.InAppNotificationsService
import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.calls.call.WatchPartyParticipant
import io.melsator.sdk.model.calls.ParticipantStatus
import io.melsator.sdk.model.calls.WatchParty
import io.melsator.sdk.model.calls.WatchPartyParticipantStatus
import io.melsator.sdk.model.calls.WatchPartyStatus
import io.melsator.sdk.model.calls.isWpStillLive
import io.melsator.sdk.model.calls.toDomain
import io.melsator.sdk.model.messaging.Access
import io.melsator.sdk.model.messaging.ChatOwnerCrossRef
import io.melsator.sdk.model.messaging.ChatParticipantCrossRef
import io.melsator.sdk.model.messaging.InfoWhat
import io.melsator.sdk.model.messaging.Topic
import io.melsator.sdk.model.messaging.TopicPublicData
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.model.messaging.isOwner
import io.melsator.sdk.model.messaging.isP2PTopic
import io.melsator.sdk.model.tinodecontact.TinodeContact
import io.melsator.sdk.model.tinodecontact.TinodePres
import io.melsator.sdk.model.tinodecontact.TinodeWhat
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.reduce
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

private const val TAG = "WatchPartyRepoImpl"

/**
 * Apart from observeWatchPartyMessages, which reads a tinodeService flow, the observe methods read
 * the database. The subscribe, join and leave paths talk to tinodeService and then write their
 * results back to the database, so open flows pick up changes without any extra signal.
 */
internal class WatchPartyRepoImpl(
    internal val database: AppDatabase,
    internal val session: Session,
    internal val tinodeService: TinodeService,
    internal val inAppNotificationsService: InAppNotificationsService,
    private val coroutineDispatcher: SLRCoroutineDispatcherProvider,
    internal val tinodeContactRepo: TinodeContactRepo,
) : WatchPartyRepo {
    /**
     * Held around read-modify-write of managed statuses in updateUserWatchPartyStatus, in
     * fetchWatchPartyParticipants and in deleteManagedWatchPartyParticipant. A coroutine Mutex is
     * not reentrant, so code inside one of these sections must not call another of them, or it
     * suspends forever.
     */
    internal val managedWpMutex by lazy { Mutex() }
    /**
     * With no replay, a capacity of 100 and DROP_OLDEST, tryEmit never suspends or fails. A status
     * emitted while nobody collects is lost, and a collector only sees statuses emitted after it
     * subscribed. It is fed by leaveWpIfNeeded and deleteManagedWatchPartyParticipant and read
     * through observeLeaveWatchParty.
     */
    private val leaveWatchPartyStatusChannel =
        MutableSharedFlow<WatchPartyStatus>(
            extraBufferCapacity = 100,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )

    private val leavedWatchParties = ConcurrentHashMap<String, Boolean>()

    internal val publicWPCache =
        ConcurrentHashMap<String, ArrayMap<String/*chatId*/, Boolean/*true*/>>()

    /**
     * Holds one extra slot and drops the oldest value, so tryEmit in closeActiveWatchParty always
     * succeeds. A slow collector sees only the latest event, and events emitted with no collector
     * are dropped.
     */
    private val _events =
        MutableSharedFlow<WatchPartyRepo.Event>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
            )

    /**
     * Sets the current user's entry in the stored status and recomputes the active flag. It
     * returns null, saving nothing, when there is no tinode user id or no stored status for the
     * chat.
     */
    private suspend fun updateUserWatchPartyStatus(
        chatId: String,
        statusNew: ParticipantStatus,
        isManaged: Boolean,
    ): WatchPartyStatus? {
        // The body is kept as a lambda so the same steps run either inside managedWpMutex
        // (managed) or directly (unmanaged).
        val block: suspend () -> WatchPartyStatus? = block@{
            val userId = session.tinodeUserId ?: return@block null

            val wpDao = database.watchPartyDao()
            val oldStatus = wpDao.getWatchPartyStatus(chatId) ?: return@block null

            val oldParticipantStatuses = oldStatus.participantStatuses.toMutableList()
            val oldParticipantStatusIndex = oldParticipantStatuses.indexOfFirst {
                it.userId == userId
            }
            // Replaces the existing entry in place so list order is kept. A user with no entry yet
            // is appended, for example [A:Pending] plus the current user C joining becomes
            // [A:Pending, C:Active].
            if (oldParticipantStatusIndex != -1) {
                val status = oldParticipantStatuses[oldParticipantStatusIndex]
                oldParticipantStatuses[oldParticipantStatusIndex] = status.copy(
                    status = statusNew
                )
            } else {
                oldParticipantStatuses.add(
                    WatchPartyParticipantStatus(
                        userId,
                        statusNew
                    )
                )
            }
            // Only ever switches isParticipated on: Active sets it, and any other status keeps the
            // stored value, so leaving never clears it.
            val isParticipated = if (statusNew == ParticipantStatus.Active) true else oldStatus.isParticipated

            val newStatus = oldStatus.copy(
                participantStatuses = oldParticipantStatuses,
                isActive = oldParticipantStatuses.isActive(
                    isManaged = isManaged
                ),
                isParticipated = isParticipated,
            )

            wpDao.saveWatchPartyStatus(newStatus)
            SLRLog.i(TAG, "updateUserWatchPartyStatus $newStatus")
            newStatus
        }

        // Managed statuses are written under the lock because managed fetches and participant
        // removals change the same row concurrently.
        return if (isManaged) {
            managedWpMutex.withLock {
                block()
            }
        } else block()
    }

    /**
     * Merges presences into the stored status on the io dispatcher and saves the result. If the
     * chat has no stored status, it returns null and writes nothing, so presences that arrive
     * before a status row exists are dropped. It does not take managedWpMutex.
     */
    private suspend fun processParticipantPresence(
        chatId: String,
        pres: List<TinodePres>,
        isManaged: Boolean,
    ) = withContext(coroutineDispatcher.io) {
        val wpDao = database.watchPartyDao()
        val oldStatus = wpDao.getWatchPartyStatus(chatId)
        val newStatus = oldStatus?.let {
            processWpPresences(
                oldStatus = it,
                presences = pres,
                isManaged = isManaged,
            ).also {
                wpDao.saveWatchPartyStatus(it)
            }
        }
        newStatus
    }

    /**
     * Pure apart from logging and the hidden-contact lookups. It only adds entries and never
     * changes an existing one, so a participant already Active stays Active even when invited
     * again.
     */
    private fun processWpInvite(oldStatus: WatchPartyStatus, participantsIds: Set<String>): WatchPartyStatus =
        oldStatus.let {
            SLRLog.i(TAG ,
                "processWpInvite currentUserId=${session.tinodeUserId} presences=$participantsIds oldStatus=$oldStatus"
            )
            val participants = it.participantStatuses.toMutableList()
            // Each invited id that is not a hidden contact and not yet listed is added as Pending.
            // For example, old [A:Participated] invited with {A, B} gives [A:Participated,
            // B:Pending].
            participantsIds.filterNot { tinodeContactRepo.isTinodeContactHidden(chatUserId = it) }.let { pres->

                pres.forEach { presUserId ->
                    participants.none { it.userId == presUserId }.let {
                        if (it)
                            participants.add(
                                WatchPartyParticipantStatus(
                                    userId = presUserId,
                                    status = ParticipantStatus.Pending,
                                )
                            )
                    }
                }
            }

            // The current user is added as Active only if missing, so the inviter counts as
            // present and the party comes out active.
            session.tinodeUserId?.let { currentUserId ->
                participants.none { it.userId == currentUserId }.let {
                    if (it)
                        participants.add(
                            WatchPartyParticipantStatus(
                                userId = currentUserId,
                                status = ParticipantStatus.Active,
                            )
                        )
                }

            }

            // Computed as unmanaged, so isActive is true exactly when some entry is Active.
            val status = it.copy(
                participantStatuses = participants,
                isActive = participants.isActive(
                    isManaged = false
                ),
            )

            SLRLog.i(TAG , "processWpInvite newStatus=$status")
            status
        }

    /**
     * Each kept presence updates or appends its user's entry through
     * getWatchPartyParticipantStatus. Presences are applied in list order against the list being
     * built, so a second presence for the same user is merged with the result of the first, not
     * with the stored value.
     */
    internal fun processWpPresences(
        oldStatus: WatchPartyStatus,
        presences: List<TinodePres>,
        isManaged: Boolean,
    ): WatchPartyStatus {
        SLRLog.i(TAG, "processWpPresences currentUserId=${session.tinodeUserId} presences=$presences oldStatus=$oldStatus isManaged=$isManaged")
        val participants = oldStatus.participantStatuses.toMutableList()
        // Only presences whose chatUserId passes isP2PTopic and is not a hidden contact are
        // applied, so other entries never change participants, although they still count in the
        // end check below.
        presences.filter { isP2PTopic(topicId = it.chatUserId) && !tinodeContactRepo.isTinodeContactHidden(chatUserId = it.chatUserId) }.forEach { pres ->
            val oldParticipantStatus = participants.firstOrNull { it.userId == pres.chatUserId }
            val prevStatus = oldParticipantStatus?.status
            val status = getWatchPartyParticipantStatus(
                prevStatus = prevStatus,
                pres = pres,
                isManaged = isManaged,
            )
            SLRLog.i(TAG , "processWpPresences status=$status oldParticipantStatus=$oldParticipantStatus")
            if (oldParticipantStatus != null) {
                val oldParticipantIndex = participants.indexOf(oldParticipantStatus)
                participants[oldParticipantIndex] = oldParticipantStatus.copy(
                    status = status
                )
            } else {
                participants.add(
                    WatchPartyParticipantStatus(
                        userId = pres.chatUserId,
                        status = status
                    )
                )
            }
        }

        // An OFF presence on the party's own topic means the watch party has ended
        val wasEnded = !isManaged
                && presences.any { pres -> pres.what == TinodeWhat.OFF && pres.topic == pres.chatUserId }
        // When the party ended, every Active entry becomes Participated, for example [A:Active,
        // B:Pending] becomes [A:Participated, B:Pending], which then makes isActive false for an
        // unmanaged party.
        if (wasEnded) {
            participants.forEachIndexed { index, status ->
                if (status.status == ParticipantStatus.Active) {
                    participants[index] = status.copy(status = ParticipantStatus.Participated)
                }
            }
        }

        val newStatus = oldStatus.copy(
            participantStatuses = participants,
            isActive = participants.isActive(
                isManaged = isManaged
            ),
        )
        SLRLog.i(TAG , "processWpPresences newStatus=$newStatus wasEnded=$wasEnded isManaged=$isManaged")
        return newStatus
    }

    /**
     * Derives the participant status from a presence event and merges it with the previous status.
     */
    private fun getWatchPartyParticipantStatus(
        prevStatus: ParticipantStatus?,
        pres: TinodePres,
        isManaged: Boolean
    ): ParticipantStatus {
        // First derives a status from the presence alone. On managed topics ON and MSG mean
        // Active. On unmanaged topics the joined and left checks decide. Leaving gives
        // Participated only when the user already had an entry, otherwise Pending.
        val onWatchPartyStatus = if (isManaged) {
            when (pres.what) {
                TinodeWhat.ON,
                TinodeWhat.MSG -> ParticipantStatus.Active
                TinodeWhat.OFF -> if (prevStatus != null) {
                    ParticipantStatus.Participated
                } else {
                    ParticipantStatus.Pending
                }
                else -> ParticipantStatus.Pending
            }
        } else {
            when {
                pres.isWPJoined() -> ParticipantStatus.Active
                pres.isWPLeaved() -> {
                    if (prevStatus != null) {
                        ParticipantStatus.Participated
                    } else {
                        ParticipantStatus.Pending
                    }
                }
                else -> ParticipantStatus.Pending
            }
        }

        // The when is used as a value, so its branches cover every ParticipantStatus. Pending or
        // Participated keep their value against a derived Participated, so Pending plus OFF stays
        // Pending. Invited ignores a derived Pending. Joined or Active turn a derived Pending into
        // Participated, so Active followed by an unknown event gives Participated. With no
        // previous status the derived one is used as is.
        return prevStatus?.let {
            when (it) {
                ParticipantStatus.Pending,
                ParticipantStatus.Participated -> {
                    // every but not participated event is acceptable
                    if (onWatchPartyStatus != ParticipantStatus.Participated) {
                        onWatchPartyStatus
                    } else {
                        it
                    }
                }
                ParticipantStatus.Invited -> {
                    // every but not pending event is acceptable
                    if (onWatchPartyStatus != ParticipantStatus.Pending) {
                        onWatchPartyStatus
                    } else {
                        it
                    }
                }
                ParticipantStatus.Joined,
                ParticipantStatus.Active -> when (onWatchPartyStatus) {
                    ParticipantStatus.Pending -> ParticipantStatus.Participated
                    else -> onWatchPartyStatus
                }
            }
        } ?: onWatchPartyStatus
    }

    /**
     * Users are always active in managed group
     */
    internal fun List<WatchPartyParticipantStatus>?.isActive(isManaged: Boolean): Boolean {
        // Managed parties count as active even with an empty or null list.
        if (isManaged) {
            return true
        }
        // A null list gives false for unmanaged parties.
        return this?.any { it.status == ParticipantStatus.Active } ?: false
    }

    /**
     * Emits only when nobody in the status is Active and the current user has an entry. A party
     * the user was never part of therefore raises no leave signal.
     */
    internal fun leaveWpIfNeeded(newStatus: WatchPartyStatus) {
        if (newStatus.participantStatuses.any { it.status == ParticipantStatus.Active }) {
            return
        }
        if (newStatus.participantStatuses.firstOrNull { it.userId == session.tinodeUserId } != null) {
            leaveWatchPartyStatusChannel.tryEmit(newStatus)
        }
    }

    internal suspend fun subToWatchPartyById(topicId: String): Result<Topic> {
        return runCatching {
            // The topic is fetched from the server and saved before subscribing, so the topic row
            // exists when the status is merged. Any exception, including one from proceedTopic,
            // becomes a failed Result, which is logged.
            val topic = tinodeService.getTopic(topicId)
            database.messagingDao().saveTopic(topic)

            val pres = proceedTopic(topic)

            processParticipantPresence(
                topic.chatId,
                pres,
                topic.type == TopicType.MANAGED_GROUP
            )

            topic
        }.onFailure {
            SLRLog.e("ResultExtensions", it.message, it)
        }
    }

    /**
     * Same as subToWatchPartyById but uses a topic already in hand and does not save it again.
     */
    internal suspend fun subToWatchPartyByTopic(topic: Topic): Result<Topic> {
        return runCatching {
            val pres = proceedTopic(topic)

            processParticipantPresence(
                topic.chatId,
                pres,
                topic.type == TopicType.MANAGED_GROUP
            )

            topic
        }.onFailure {
            SLRLog.e("ResultExtensions", it.message, it)
        }
    }

    /**
     * Subscribes to the topic and returns its participants as presences. A managed topic that
     * comes back without write permission throws, so callers get a failed Result.
     */
    private suspend fun proceedTopic(topic: Topic): List<TinodePres> {

        // The topic's own access is used when it is non-empty. A managed topic without one gets a
        // fixed default, and any other topic subscribes with null access.
        val access = if (topic.access?.isEmpty() == false) {
            topic.access
        } else if (topic.type == TopicType.MANAGED_GROUP) {
            Access("RWP", "RWP")
        } else {
            null
        }

        val canDownloadVideos = topic.type == TopicType.MANAGED_GROUP
        val hasWritePermissions = tinodeService.subscribeToTopic(
            topic.chatId,
            access,
            canDownloadVideos
        ).also {
            SLRLog.i("WatchPartyRepoImpl", "proceedTopic topicId=${topic.chatId} access=${access} hasWritePermissions=$canDownloadVideos result=$it")
        }

        if (canDownloadVideos && !hasWritePermissions) {
            throw RuntimeException("Can not subscribe to managed watch party. Permission denied Check this data with SL team: userId=${session.user?.id} tinodeUserId=${session.tinodeUserId}")
        }

        // Participants are fetched only after a successful subscribe.
        return fetchWatchPartyParticipants(topic)
    }

    /**
     * Loads the topic participants from the server, stores them through proceedTopicParticipants
     * and converts the stored contacts to presences with the topic's managed flag. On managed
     * topics the whole step runs under managedWpMutex.
     */
    private suspend fun fetchWatchPartyParticipants(
        topic: Topic,
    ): List<TinodePres> {
        val isManaged = topic.type == TopicType.MANAGED_GROUP
        val block: suspend () -> List<TinodePres> = {
            val tinodeParticipants = tinodeService.getTopicParticipants(
                topicId = topic.chatId,
            )

            val tinodeContactsEntity = database.proceedTopicParticipants(
                list = tinodeParticipants,
                chatId = topic.chatId,
                isManaged = isManaged
            )

            if (isManaged) {
                // Participants flagged as hidden on a managed party are hidden before the
                // presences are returned, and processWpPresences later drops contacts for which
                // isTinodeContactHidden holds.
                tinodeParticipants.forEach {
                    if (it.isHiddenOnManagedWp()) {
                        tinodeContactRepo.hideTinodeContact(it.chatUserId, true)
                    }
                }
                // The SDK should update contact externalId and bypassId here
                session.tinodeUserId?.let { tId ->
                    val contactToFix = tinodeContactRepo.getTinodeContact(tId)
                    // The current user's contact ids are filled from the user's own entry in the
                    // participant list, and only when that contact exists and lacks either id. If
                    // the user is not in the list, nothing changes.
                    if (contactToFix != null && (contactToFix.externalId == null || contactToFix.bypassId == null)) {
                        val userSubInfoMessage =
                            tinodeParticipants.firstOrNull { it.chatUserId == tId }
                        if (userSubInfoMessage != null) {
                            tinodeContactRepo.updateContactIds(
                                externalId = userSubInfoMessage.externalId,
                                bypassId = userSubInfoMessage.bypassId,
                            )
                        }
                    }
                }
                tinodeContactsEntity.toPres(
                    topicId = topic.chatId,
                    isManaged = true
                )
            } else {
                tinodeContactsEntity.toPres(
                    topicId = topic.chatId,
                    isManaged = false
                )
            }
        }
        return if (isManaged) {
            val mutex = managedWpMutex
            // locked before the try, so a fetch cancelled while waiting releases no other fetch's lock
            mutex.lock()
            try {
                block()
            } finally {
                mutex.unlock()
            }
        } else {
            block()
        }
    }

    private suspend fun clearWatchPartiesInDB() {
        // One step instance with one list is shared by every item, so whatever it collects carries
        // over from newer rows to older ones. It is called with false on the relation query and
        // handles only rows that are not the session's active party and do have an owner.
        val step = ClearWatchPartiesInDbStep(this, mutableListOf())
        // Only the first emission is read; if the flow emits nothing, no rows are deleted. Rows
        // are handled newest first by createdAt.
        database.watchPartyDao().observeWatchPartiesRelation(false)
            .firstOrNull()?.map { it.toDomain(session.tinodeUserId) }
            // keeps the active watch party and those without an owner
            ?.filter { it.data.chatId != session.activeWpId.value && it.owner != null }
            ?.sortedByDescending { it.data.createdAt }
            ?.asFlow()
            ?.onEach { clearItem -> step(clearItem) }?.collect()
    }

    /**
     * A read-only view of _events, so callers cannot emit.
     */
    override val events: SharedFlow<WatchPartyRepo.Event>
        get() = _events.asSharedFlow()

    /**
     * Writes the topic, one participant cross ref per status entry and the owner cross ref. It
     * writes nothing when statuses or owner are null. The status row itself is not saved here, so
     * callers save it separately.
     */
    private suspend fun WatchParty.saveWatchParty() {
        if (participantStatuses == null || owner == null) return
        database.messagingDao().run {
            saveTopic(data)
            saveChatParticipantCrossRefs(
                participantStatuses.map { ChatParticipantCrossRef(data.chatId, it.userId) }
            )
            saveChatOwner(ChatOwnerCrossRef(data.chatId, owner.chatUserId))
        }
    }

    /**
     * A null isActive observes all relations, otherwise the filtered query. Rows are mapped by
     * WatchPartiesMappedFlow and the upstream work runs on the io dispatcher.
     */
    override fun observeWatchParties(isActive: Boolean?) = database.watchPartyDao()
        .let {
            if (isActive == null) it.observeWatchPartiesRelation()
            else it.observeWatchPartiesRelation(isActive) ?: it.observeWatchPartiesRelation()
        }
        .let { WatchPartiesMappedFlow(it, this) }
        .flowOn(coroutineDispatcher.io)

    /**
     * Each collector gets its own subscription to the leave channel. Since it has no replay, a
     * collector sees only statuses emitted after it started.
     */
    override fun observeLeaveWatchParty() = leaveWatchPartyStatusChannel
        .asSharedFlow()
        .buffer()

    /**
     * Mapping and DAO work run on the io dispatcher through flowOn; the collector keeps its own
     * context.
     */
    override fun observeWatchParty(chatId: String) = database.watchPartyDao()
        .observeWatchPartyRelation(chatId)
        .let { WatchPartyMappedFlow(it, this) }
        .flowOn(coroutineDispatcher.io)

    override fun observeWatchPartyParticipants(chatId: String) = database.watchPartyDao()
        .observeWatchPartyParticipants(chatId)
        .let { WatchPartyParticipantsMapFlow(it) }
        .flowOn(coroutineDispatcher.io)

    override fun observeWatchPartyOwner(chatId: String) = database.watchPartyDao()
        .observeWatchPartyOwner(chatId)
        .let { WatchPartyOwnerMapFlow(it) }
        .flowOn(coroutineDispatcher.io)

    /**
     * Keeps only info messages for the given topic and kind. The buffer lets the server flow keep
     * producing while a collector is busy.
     */
    override fun observeWatchPartyMessages(topicId: String, infoWhat: InfoWhat) = tinodeService
        .geInfoFlow()
        .let { WatchPartyMessageFilterFlow(
            it, topicId = topicId,
            infoWhat = infoWhat
        ) }
        .buffer()
        .flowOn(coroutineDispatcher.io)

    /**
     * Deletes each id with its own DAO call; an empty set does nothing.
     */
    override suspend fun syncWatchParties(deletedIds: Set<String>) {
        if (deletedIds.isNullOrEmpty()) return
        deletedIds.forEach { database.watchPartyDao().deleteWatchParty(it) }
    }

    /**
     * Subscribes read-only and merges all current participants into a status, starting from the
     * stored one or an empty one. Apart from merging actual participants into contacts it writes
     * nothing, and the caller saves both parts of the returned pair.
     */
    private suspend fun subToWatchParty(topic: Topic): Result<Pair<WatchParty, WatchPartyStatus>> = runCatching {
        tinodeService.subscribeToTopic(
            topicId = topic.chatId,
            access = topic.access,
            allowWrite = false
        )

        val participants = tinodeService.getTopicParticipants(topicId = topic.chatId)

        // Only actual participants go into the contact table, while every participant, including
        // the rest, is turned into presences below.
        val actualParticipants = participants.filter { it.isActualParticipant() }
        database.tinodeContactDao().mergeContacts(actualParticipants)

        // The owner is the first participant whose access passes isOwner; with none, owner is null
        // and saveWatchParty later writes nothing.
        val owner = participants.find { it.access.isOwner() }

        val status = database.watchPartyDao().getWatchPartyStatus(topic.chatId)
            ?: WatchPartyStatus(topic.chatId, emptyList())

        val isManaged = topic.type == TopicType.MANAGED_GROUP

        val presences = participants.toPres(
            topicId = topic.chatId,
            isManaged = isManaged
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

    override suspend fun leaveWatchParty(topic: Topic, isPublic: Boolean): Result<Boolean> = runCatching {
        kotlin.run {
            // A topic not known to isTopicSynced returns a successful false with no state changed.
            val topicAccessInfo = tinodeService.isTopicSynced(topicId = topic.chatId)
                ?: run {
                    SLRLog.i(TAG, "leaveWatchParty skip because topic=${topic.chatId} is not subscribed")
                    return@runCatching false
                }

            val isManagedTopic = topic.type == TopicType.MANAGED_GROUP
            // On unmanaged topics with a W in the access info, the returned value is the result of
            // going offline. In every other case the result is true.
            val isJoined = if (!isManagedTopic && topicAccessInfo.contains('W')) {
                tinodeService.setWpTopicStatus(topicId = topic.chatId, access = topic.access, online = false)
            } else {
                true
            }

            if (!isManagedTopic) {
                session.publicWatchPartyData = null
            }

            if (isPublic && !isManagedTopic) {
                publicWatchParty(topic.chatId, true, null)
            }
            // The user is marked Participated even when the offline call returned false.
            val statusNew = updateUserWatchPartyStatus(
                chatId = topic.chatId,
                statusNew = ParticipantStatus.Participated,
                isManaged = isManagedTopic
            )

            // Unmanaged topics stay subscribed while the party is live or its status is unknown or active
            val canUnsubscribe = isManagedTopic || !(topic.isWpStillLive() || statusNew == null || statusNew.isActive)
            // Managed topics always unsubscribe. Unmanaged ones unsubscribe only when the party is
            // no longer live and a stored status exists that is not active. For example, a live
            // unmanaged party stays subscribed after leaving.
            if (canUnsubscribe) {
                val isUnsubscribed = tinodeService.unsubscribeFromTopic(topicId = topic.chatId, unsub = false)
                SLRLog.i(TAG, "leaveWatchParty unsub $isUnsubscribed ${topic.chatId} isManaged=$isManagedTopic")
            }

            SLRLog.i(TAG, "leaveWatchParty $isJoined ${topic.chatId} isManaged=$isManagedTopic")

            return@run isJoined
        }
    }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }

    override suspend fun joinWatchParty(topic: Topic): Result<Boolean> = withContext(coroutineDispatcher.io) {
        runCatching {
            // Returning from withContext bypasses runCatching, so an unsynced topic yields
            // success(false) with no status change.
            val topicAccessInfo = tinodeService.isTopicSynced(topicId = topic.chatId)
                ?: run {
                    SLRLog.i(TAG, "joinWatchParty skip because $topic is not subscribed")
                    return@withContext Result.success(false)
                }

            val isManagedTopic = topic.type == TopicType.MANAGED_GROUP
            // A managed topic, or one whose access info has a W, counts as joined without a server
            // call. Otherwise the online status is sent and its result is returned.
            val isJoined = if (isManagedTopic || topicAccessInfo.contains('W')) {
                true
            } else {
                tinodeService.setWpTopicStatus(topicId = topic.chatId, access = topic.access, online = true)
            }

            // Marks the user Active, which also latches isParticipated. If no stored status
            // exists, nothing is saved and the result is ignored.
            updateUserWatchPartyStatus(
                chatId = topic.chatId,
                statusNew = ParticipantStatus.Active,
                isManaged = isManagedTopic
            )

            SLRLog.i(TAG, "joinWatchParty $topic")

            isJoined
        }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
    }

    /**
     * The chat id is taken from the presence's topic.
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
     * Contacts are converted to presences with the managed flag, so the same merge rules apply as
     * for live presence events.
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
        withContext(coroutineDispatcher.io) {
            val watchPartyDao = database.watchPartyDao()
            // Unlike presence processing, an invite creates an empty status when none is stored,
            // so it always writes a row. This path does not take managedWpMutex.
            val status = watchPartyDao.getWatchPartyStatus(chatId)
                ?: WatchPartyStatus(
                    chatId = chatId,
                    participantStatuses = emptyList(),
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
    ): Flow<WatchPartyStatus> = database.watchPartyDao()
        .observeWatchPartyStatus(chatId = chatId)
        .map { status ->
            // No stored status yet: expose an empty one for this chat
            status ?: WatchPartyStatus(
                chatId = chatId,
                participantStatuses = emptyList(),
            )
        }
        .flowOn(coroutineDispatcher.io)

    override suspend fun publicWatchParty(
        topicId: String,
        enabled: Boolean,
        participants: List<WatchPartyParticipant>?

    ): Result<Boolean> = withContext(coroutineDispatcher.io) {
        publicWatchPartyJob(topicId, enabled, participants)

    }

    override suspend fun proceedPublicWatchParty(data: PublicWatchPartyData): Unit = withContext(
        context = coroutineDispatcher.io,
        block = {
            proceedPublicWatchPartyBody(data)

        },

    )

    override suspend fun updateWatchPartyName(
        topicId: String,
        name: String?
    ): Result<Boolean> = withContext(coroutineDispatcher.io) {
        runCatching {
            val topic =
                database.messagingDao().getTopic(topicId) ?: tinodeService.getTopic(topicId)
            // The stream id and name are copied from the current topic so updating the name keeps
            // them. A null name is sent as is.
            val topicPublicData = TopicPublicData(
                fn = name,
                title = name,
                tags = listOf(
                    "voiceChatDev7:"
                ),
                watchPartyStreamId = topic.watchPartyStreamId,
                watchPartyStreamName = topic.watchPartyStreamName
            )
            val result = tinodeService.updateTopicPublic(topicId, topicPublicData)
            // The local name changes only when the server reports success, so a false result
            // leaves the database untouched.
            if (result) {
                database.messagingDao().updateTopicName(topicId, name)
            }
            result
        }.onFailure {
            SLRLog.e("ResultExtensions", it.message, it)
        }
    }

    /**
     * Set by inviteWatchParty when the invited party is still active, and cleared by every
     * startWatchParty call whether or not it used it.
     */
    private var lastInviteWatchPartyId = AtomicReference<String?>()

    /* First subscribe attempt is limited to 5 s; on failure it is retried once after 2 s */
    override suspend fun startWatchParty(topicId: String): Result<WatchParty> {
        return withContext(coroutineDispatcher.io) {

            val watchPartyId = topicId

            // Fast path: when the last invite was for this same party, the topic is synced and the
            // stored party is still active, the stored party is returned with no new subscription.
            lastInviteWatchPartyId.get()?.let {
                if (it == watchPartyId) {
                    if (tinodeService.isTopicSynced(watchPartyId) != null) {
                        val result = observeWatchParty(watchPartyId).first()
                        if (result.isStillActive()) {
                            lastInviteWatchPartyId.set(null)
                            return@withContext Result.success(result)
                        }
                    }
                }
            }
            lastInviteWatchPartyId.set(null)

            // A locally known topic is subscribed as is, otherwise the topic is fetched from the
            // server by id.
            val topic = database.messagingDao().getTopic(watchPartyId)

            var publisherSubscribe = withTimeoutOrNull(5000) {
                if (topic != null) {
                    subToWatchPartyByTopic(topic)
                } else {
                    subToWatchPartyById(watchPartyId)
                }
            }

            // The subscribe helpers wrap everything in runCatching, which also catches
            // cancellation, so a cancelled start shows up here only through isActive.
            if (!isActive) {
                return@withContext Result.failure(
                    RuntimeException("Can not start watch party - operation was canceled")
                )
            }

            // Either a timeout (null) or a failed Result leads to the single retry. The retry has
            // no time limit.
            if (publisherSubscribe == null || publisherSubscribe.isFailure) {
                delay(2000)
                publisherSubscribe = if (topic != null) {
                    subToWatchPartyByTopic(topic)
                } else {
                    subToWatchPartyById(watchPartyId)
                }
            }

            if (!isActive) {
                return@withContext Result.failure(
                    RuntimeException("Can not start watch party - operation was canceled")
                )
            }

            // On success the first emission of observeWatchParty is returned, so the result
            // reflects the rows just saved.
            publisherSubscribe.getOrNull()?.let {
                val result = observeWatchParty(watchPartyId).first()
                return@withContext Result.success(result)
            }

            val error =
                publisherSubscribe.exceptionOrNull() ?: RuntimeException("Can not start watch party $watchPartyId")
            return@withContext Result.failure(error)
        }
    }

    override suspend fun inviteWatchParty(topic: Topic): Result<Boolean> {
        return withContext(coroutineDispatcher.io) {

            // Tried at most twice, two seconds apart, with no timeout on either attempt.
            var result = subToWatchPartyByTopic(topic)
            if (result.isFailure) {
                delay(2000)
                result = subToWatchPartyByTopic(topic)
            }

            val resultTopic = result.getOrNull()
            if (resultTopic != null) {
                val result2 = observeWatchParty(topic.chatId).first()
                // A party that is still active is remembered so the next startWatchParty for it
                // can skip subscribing. Otherwise the user leaves at once and the result is
                // success(false), with the leave result ignored.
                if (result2.isStillActive()) {
                    lastInviteWatchPartyId.set(topic.chatId)
                    return@withContext Result.success(true)
                } else {
                    leaveWatchParty(topic, false)
                    return@withContext Result.success(false)
                }
            }

            val error =
                result.exceptionOrNull() ?: RuntimeException("Can not invite to watch party ${topic.chatId}")
            return@withContext Result.failure(error)
        }
    }

    override suspend fun subscribeToWatchParties(topics: List<Topic>) {
        val activeWatchPartyGroups = mutableListOf<WatchParty>()
        // Topics are handled one at a time in list order, so when two parties are duplicates the
        // one earlier in the list is kept. flowOn sits before onEach, so only emitting the list
        // moves to the io dispatcher and the body runs in the caller's context.
        topics
            .asFlow()
            .flowOn(coroutineDispatcher.io)
            .onEach {
                val topic = it.chatId
                // The session's active party and topics that are not of the WP type are never
                // touched here.
                if (topic != session.activeWpId.value && it.type == TopicType.WP) {
                    runCatching {
                        val watchPartyDao = database.watchPartyDao()
                        val statusFromDb = watchPartyDao.getWatchPartyStatus(topic)

                        // A party is skipped only if it has a stored status, that status is
                        // inactive or not of the regular type, and the topic is no longer live.
                        // For example, an inactive stored status on a live topic is still
                        // resubscribed.
                        val skip = statusFromDb != null
                            && (!statusFromDb.isActive || !statusFromDb.isRegularType())
                            && !it.isWpStillLive()
                        if (!skip) {
                            val watchPartyFlow = subToWatchParty(it)
                            // A failed subscribe removes the stored party and moves on to the next
                            // topic.
                            watchPartyFlow.exceptionOrNull()?.let { exp ->
                                SLRLog.e(tag = "WatchPartyRepoImpl", msg = "on sub to topic $topic", throwable = exp)
                                // in case of any error, just delete the watch party
                                watchPartyDao.deleteWatchParty(topic)
                                return@runCatching
                            }

                            val (watchParty, status) = watchPartyFlow.getOrThrow()
                            var shouldAdd = true
                            // Compared only with parties already accepted in this call. A
                            // duplicate that is still live is added anyway, since shouldAdd stays
                            // true and only the loop ends.
                            for (it2 in activeWatchPartyGroups) {
                                val wpScheduleSame = watchParty.isNameAndParticipantsSame(it2)
                                if (wpScheduleSame) {
                                    // A duplicate that is no longer live is dropped, and if the
                                    // current user owns it, its topic is deleted on the server.
                                    if (!watchParty.data.isWpStillLive()) {
                                        shouldAdd = false

                                        // If we own this duplicate WP, ask Tinode to delete its topic
                                        val wpOwnerTUid = watchParty.owner?.chatUserId
                                        val meOwnsWP = wpOwnerTUid == session.tinodeUserId
                                        if (meOwnsWP) {
                                            SLRLog.i(
                                                tag = "WatchPartyRepoImpl",
                                                msg = "topic delete $topic"
                                            )
                                            tinodeService.deleteTopic(topic)
                                        }
                                    }
                                    break
                                }
                            }

                            if (shouldAdd) {
                                activeWatchPartyGroups.add(watchParty)

                                // The topic with its cross refs is saved before the status, and
                                // only for accepted parties.
                                watchParty.saveWatchParty()
                                database.watchPartyDao().saveWatchPartyStatus(status)

                                // Only a party that is no longer live can raise a leave signal
                                // here.
                                if (!watchParty.data.isWpStillLive()) {
                                    // Let's check if we are in the watchParty
                                    leaveWpIfNeeded(status)
                                }
                            }
                        }
                    }
                }
            }
            .collect()

        // Cleanup runs after every topic is processed, so it sees the rows saved above.
        clearWatchPartiesInDB()
    }

    override suspend fun proceedNewWatchParty(topic: Topic, userId: String?): Result<Topic> =
        withContext(coroutineDispatcher.io) {
            runCatching {
                // The new party is subscribed and its participants merged before notifying, so the
                // notification reads stored data.
                proceedTopic(topic).also { tinodePres ->
                    processParticipantPresence(
                        topic.chatId,
                        tinodePres,
                        topic.type == TopicType.MANAGED_GROUP
                    )
                    // There is no timeout here, so this suspends until the stored party has an
                    // owner.
                    val wp = observeWatchParty(topic.chatId)
                        .filter { it.owner != null }
                        .distinctUntilChanged()
                        .first()

                    SLRLog.i(TAG, "notifyWatchParty wp $wp")
                    // notify on behalf of the given user if known, otherwise on behalf of the owner
                    inAppNotificationsService.notifyNewWatchParty(
                        wp,
                        userId?.let { database.tinodeContactDao().getTinodeContact(it) } ?: wp.owner
                    )
                }
                topic
            }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
        }

    /**
     * Does nothing when the session is not logged in.
     */
    override suspend fun hidePublicWatchParty() {
        if (session.isLoggedIn()) {
            database.watchPartyDao().hidePublicWatchParties()
        }
    }

    override suspend fun subscribeToWatchPartyParticipants(topicId: String): Result<Boolean> = runCatching {
        database.watchPartyDao().getWatchPartyStatus(topicId)?.let { status ->
                val tinodeUserId = session.tinodeUserId
                // With no stored status the result is false. When only the current user is listed
                // the result is true, and the id list is non-empty before it reaches the flow.
                status.participantStatuses.map { it.userId }.filter { it != tinodeUserId }
                    .takeIf { it.isNotEmpty() }?.let { participantIds ->
                        // a participant not known yet is loaded before subscribing to them
                        ParticipantsFlow(participantIds.asFlow().flowOn(coroutineDispatcher.io), this@WatchPartyRepoImpl, topicId)
                            .reduce(::bothTrue)
                    } ?: true
        } ?: false
    }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }

    /**
     * The result is true whenever messageBypass returns without throwing.
     */
    override suspend fun sendWatchPartyMessage(topicId: String, json: String): Result<Boolean> =
        withContext(coroutineDispatcher.io) {
            runCatching {
                tinodeService.messageBypass(
                    topicId,
                    json
                )
                true
            }.onFailure { SLRLog.e("ResultExtensions", it.message, it) }
        }

    override suspend fun subscribeToManagedWatchParty(
        topicId: String
    ): Result<Topic> = withContext(coroutineDispatcher.io) {
        subscribeToManagedWatchPartyInternal(topicId)
    }

    override suspend fun unsubscribeFromManagedWatchParty(
        topicId: String
    ): Result<Boolean> = withContext(coroutineDispatcher.io) {
        unsubscribeFromManagedWatchPartyInternal(topicId)
    }

    /** Removing a user from a managed topic: drops the participant from the stored status and its cross ref */
    override suspend fun deleteManagedWatchPartyParticipant(topicId: String, userId: String): Unit = withContext(coroutineDispatcher.io) {
        // Hidden contacts are ignored, so neither the status nor the cross ref is changed for
        // them.
        if (tinodeContactRepo.isTinodeContactHidden(userId)) return@withContext
        SLRLog.i(TAG, "deleteManagedWatchPartyParticipant $topicId $userId")
        // The status change and the cross ref removal happen together under managedWpMutex, so
        // they cannot interleave with a managed fetch.
        managedWpMutex.withLock {
            val status = database.watchPartyDao().getWatchPartyStatus(topicId)
            status?.apply {
                val newParticipants = participantStatuses.toMutableList()
                val deletedParticipant = newParticipants.find { it.userId == userId }
                if (deletedParticipant != null) {
                    newParticipants.remove(deletedParticipant)
                    // Managed parties stay active after a removal because isActive(true) is always
                    // true.
                    val newStatus = copy(participantStatuses = newParticipants, isActive = newParticipants.isActive(true))
                    database.watchPartyDao().saveWatchPartyStatus(newStatus)
                    // Removing the current user also emits the new status on the leave channel, so
                    // observers can react to being removed.
                    if (session.tinodeUserId == userId) {
                        leaveWatchPartyStatusChannel.tryEmit(newStatus)
                    }
                }
            }
            // The cross ref is deleted even when no status row or participant entry was found.
            database.watchPartyDao().deleteChatParticipantCrossRef(topicId, userId)
        }
    }

    /** Adding a user to a managed topic: refetches the topic participants and processes their presence */
    override suspend fun addManagedWatchPartyParticipant(topicId: String, userId: String): Unit = withContext(coroutineDispatcher.io) {
        if (tinodeContactRepo.isTinodeContactHidden(userId)) return@withContext
        SLRLog.i(TAG, "addManagedWatchPartyParticipant $topicId $userId")
        // Without a locally stored topic, nothing happens.
        val topic = database.messagingDao().getTopic(topicId) ?: return@withContext
        // A failed fetch is dropped silently. The fetch takes managedWpMutex, but the merge below
        // runs after the lock is released.
        val presList = runCatching {
            fetchWatchPartyParticipants(topic)
        }.getOrNull() ?: return@withContext
        processParticipantPresence(
            chatId = topic.chatId,
            pres = presList,
            isManaged = topic.type == TopicType.MANAGED_GROUP
        )
    }

    override fun closeActiveWatchParty() {
        // Without an active party id, nothing is emitted. The session's active id is not cleared
        // here.
        val topic = session.activeWpId.value ?: return
        _events.tryEmit(WatchPartyRepo.Event.Ended(topic))
    }
}
