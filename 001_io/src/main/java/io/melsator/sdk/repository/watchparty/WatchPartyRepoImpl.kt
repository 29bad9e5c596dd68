package io.melsator.sdk.repository.watchparty

import androidx.collection.ArrayMap
import io.melsator.common.data.database.AppDatabase
import io.melsator.common.data.notifications.InAppNotificationsService
import io.melsator.common.data.tinode.TinodeService
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.session.Session
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.calls.ParticipantStatus
import io.melsator.sdk.model.calls.WatchPartyParticipantStatus
import io.melsator.sdk.model.calls.WatchPartyStatus
import io.melsator.sdk.model.messaging.isP2PTopic
import io.melsator.sdk.model.tinodecontact.TinodePres
import io.melsator.sdk.model.tinodecontact.TinodeWhat
import io.melsator.sdk.repository.tinodecontacts.TinodeContactRepo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

private const val TAG = "WatchPartyRepoImpl"

class WatchPartyRepoImpl(
    private val database: AppDatabase,
    private val session: Session,
    private val tinodeService: TinodeService,
    private val inAppNotificationsService: InAppNotificationsService,
    private val coroutineDispatcher: SLRCoroutineDispatcherProvider,
    private val tinodeContactRepo: TinodeContactRepo,
) : WatchPartyRepo {

    private val managedWpMutex by lazy { Mutex() }
    /**
     * With 100 extra slots and DROP_OLDEST, emitters never suspend; a slow collector loses the
     * oldest statuses first.
     */
    private val leaveWatchPartyStatusChannel =
        MutableSharedFlow<WatchPartyStatus>(
            extraBufferCapacity = 100,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )

    private val leavedWatchParties = ConcurrentHashMap<String, Boolean>()

    private val publicWPCache =
        ConcurrentHashMap<String, ArrayMap<String/*chatId*/, Boolean/*true*/>>()
    private var lastInviteWatchPartyId = AtomicReference<String?>(null)

    /**
     * Without replay, subscribers see only events emitted after they subscribe. The single buffer
     * slot keeps just the newest undelivered event.
     */
    private val _events =
        MutableSharedFlow<WatchPartyRepo.Event>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
            )





    private suspend fun updateUserWatchPartyStatus(
        chatId: String,
        statusNew: ParticipantStatus,
        isManaged: Boolean,
    ): WatchPartyStatus? {
        // Returns null and saves nothing when there is no current user or no stored status. A
        // missing user is appended, not ignored. isParticipated turns true on Active and is never
        // cleared here.
        val block: suspend () -> WatchPartyStatus? = {
            val userId = session.tinodeUserId ?: return@block null

            val wpDao = database.watchPartyDao()
            val oldStatus = wpDao.getWatchPartyStatus(chatId) ?: return@block null

            val oldParticipantStatuses = oldStatus.participantStatuses.toMutableList()
            val oldParticipantStatusIndex = oldParticipantStatuses.indexOfFirst {
                it.userId == userId
            }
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

        // Managed updates run under one mutex so two read-modify-save passes on the same stored
        // status cannot interleave and lose a write. Unmanaged updates run without the lock.
        return if (isManaged) {
            managedWpMutex.withLock {
                block()
            }
        } else block()
    }


    private suspend fun processParticipantPresence(
        chatId: String,
        pres: List<TinodePres>,
        isManaged: Boolean,
    ) = withContext(coroutineDispatcher.io) {
        val wpDao = database.watchPartyDao()
        val oldStatus = wpDao.getWatchPartyStatus(chatId)
        // With no stored status nothing is processed or saved, and the call returns null.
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
     * Invitees are only added, as Pending, when absent; existing entries keep their status. The
     * current user is added as Active if absent. isActive is always computed as unmanaged here.
     */
    private fun processWpInvite(oldStatus: WatchPartyStatus, participantsIds: Set<String>): WatchPartyStatus =
        oldStatus.let {
            SLRLog.i(TAG ,
                "processWpInvite currentUserId=${session.tinodeUserId} presences=$participantsIds oldStatus=$oldStatus"
            )
            val participants = it.participantStatuses.toMutableList()
            // Hidden contacts are never added as invitees.
            participantsIds.filterNot { tinodeContactRepo.isTinodeContactHidden(tinodeContactId = it) }.let { pres->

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

            // Without a current user id, no self entry is added.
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
     * Returns a new status and does not save it; callers persist the result.
     */
    internal fun processWpPresences(
        oldStatus: WatchPartyStatus,
        presences: List<TinodePres>,
        isManaged: Boolean,
    ): WatchPartyStatus {
        SLRLog.i(TAG, "processWpPresences currentUserId=${session.tinodeUserId} presences=$presences oldStatus=$oldStatus isManaged=$isManaged")
        val participants = oldStatus.participantStatuses.toMutableList()
        // Only presences on P2P topics from contacts that are not hidden change participants. The
        // end check below still looks at every presence.
        presences.filter { isP2PTopic(chatId = it.chatUserId) && !tinodeContactRepo.isTinodeContactHidden(tinodeContactId = it.chatUserId) }.forEach { pres ->
            val oldParticipantStatus = participants.firstOrNull { it.userId == pres.chatUserId }
            val prevStatus = oldParticipantStatus?.status
            val status = getWatchPartyParticipantStatus(
                prevStatus = prevStatus,
                pres = pres,
                isManaged = isManaged,
            )
            SLRLog.i(TAG , "processWpPresences status=$status oldParticipantStatus=$oldParticipantStatus")
            if (oldParticipantStatus != null) {
                // indexOf lands on the entry firstOrNull just found, because that entry is the
                // first one with this userId.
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
        // This runs after the per-presence updates, so an end-of-party OFF overrides them: every
        // Active participant becomes Participated, including ones just set Active. Managed parties
        // never take this path.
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

}
