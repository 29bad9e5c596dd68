package io.melsator.sdk.repository.watchparty

import io.melsator.common.data.database.AppDatabase
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.calls.WatchPartyStatus
import io.melsator.sdk.model.messaging.TopicType
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class WatchPartyRepoImpl(
    private val database: AppDatabase,
    private val session: Session,
    private val coroutineDispatcher: SLRCoroutineDispatcherProvider,
    private val tinodeContactRepo: TinodeContactRepo,
    private val leaveWatchPartyStatusChannel: MutableSharedFlow<WatchPartyStatus>,
) : WatchPartyRepo {

    private val TAG = WatchPartyRepoImpl::class.java.simpleName

    private val _events = MutableSharedFlow<WatchPartyRepo.Event>()

    /** Removing a user from a managed topic: drops the participant from the stored status and its cross ref */
    override suspend fun deleteManagedWatchPartyParticipant(topicId: String, userId: String): Unit = withContext(coroutineDispatcher.io) {
        // Hidden contacts are ignored, so neither stored status nor cross refs change.
        if (tinodeContactRepo.isTinodeContactHidden(userId)) return@withContext
        SLRLog.i(TAG, "deleteManagedWatchPartyParticipant $topicId $userId")
        // Mutex serializes the read-modify-write of the stored status so concurrent removals can't
        // overwrite each other.
        getManagedWpMutex().withLock {
            val status = database.watchPartyDao().getWatchPartyStatus(topicId)
            status?.apply {
                val newParticipants = participantStatuses.toMutableList()
                val deletedParticipant = newParticipants.find { it.userId == userId }
                if (deletedParticipant != null) {
                    // Only the first entry with this userId is removed; duplicates stay.
                    newParticipants.remove(deletedParticipant)
                    val newStatus = copy(participantStatuses = newParticipants, isActive = newParticipants.isActive(true))
                    database.watchPartyDao().saveWatchPartyStatus(newStatus)
                    // Leave status is published only when the removed participant is the current
                    // session user.
                    if (session.tinodeUserId == userId) {
                        leaveWatchPartyStatusChannel.tryEmit(newStatus)
                    }
                }
            }
            // Runs even when no status is stored or the user isn't listed, so the cross ref is
            // always cleared.
            database.watchPartyDao().deleteChatParticipantCrossRef(topicId, userId)
        }
    }

    /** Adding a user to a managed topic: refetches the topic participants and processes their presence */
    override suspend fun addManagedWatchPartyParticipant(topicId: String, userId: String): Unit = withContext(coroutineDispatcher.io) {
        if (tinodeContactRepo.isTinodeContactHidden(userId)) return@withContext
        SLRLog.i(TAG, "addManagedWatchPartyParticipant $topicId $userId")
        // Without a stored topic there is nothing to refetch.
        val topic = database.messagingDao().getTopic(topicId) ?: return@withContext
        // A failed fetch ends the call without processing presence.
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
        // No active watch party means no Ended event.
        val topic = session.activeWpId.value ?: return
        _events.tryEmit(WatchPartyRepo.Event.Ended(topic))
    }

}
