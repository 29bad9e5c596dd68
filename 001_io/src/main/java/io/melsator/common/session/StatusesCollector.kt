/*
 * Applies each WatchPartyStatus snapshot to the manager's per-user status cache. Every known
 * participant's status is then recomputed, and changes are pushed through participantUpdated.
 */
package io.melsator.common.session

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.calls.WatchPartyStatus
import kotlinx.coroutines.flow.FlowCollector

internal class StatusesCollector(
    private val manager: ManagedGroupSessionImpl,
) : FlowCollector<WatchPartyStatus> {
    override suspend fun emit(value: WatchPartyStatus) {
        SLRLog.i("ManagedGroupSessionProvider", "status updates started on_call=${manager.onCallParticipantsIds} cache=${manager.participantsStatusCache}")
        // Cached ids that are no longer reported get dropped from the cache
        val oldIds = manager.participantsStatusCache.keys.toMutableSet()
        // oldIds keeps only the cached ids missing from the snapshot; for example, a cache of
        // {a,b} and a snapshot of {b,c} leaves {a}.
        oldIds.removeAll(value.participantStatuses.map { it.userId }.toSet())
        value.participantStatuses.forEach {
            manager.participantsStatusCache[it.userId] = it.status
        }
        // Removal runs after the writes, so afterwards the cache holds exactly the snapshot's ids.
        oldIds.forEach(manager.participantsStatusCache::remove)
        manager.allParticipants.forEach { (id, participant) ->
            val status = manager.getParticipantStatus(id)
            // Only participants whose stored status differs from the recomputed status trigger an
            // update.
            if (participant.status != status) {
                manager.participantUpdated(participant.copy(status = status))
            }
        }
        SLRLog.i("ManagedGroupSessionProvider", "status updates finished ${manager.participantsStatusCache}")
    }
}
