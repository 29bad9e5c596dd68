/*
 * Reconciles the manager's participant map with each Topic update. Contacts without a bypassId are
 * skipped, and the rest become Participants keyed by chat user id, with statuses from
 * getParticipantStatus. When the map is empty, the first non-empty update fills it in one step and
 * sends a ParticipantsLoaded event. Later updates report additions, status changes and removals
 * one by one.
 */
package io.melsator.common.session

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.SLRManagedGroupSession
import io.melsator.sdk.model.messaging.Topic
import kotlinx.coroutines.flow.FlowCollector

internal class TopicCollector(
    private val manager: ManagedGroupSessionImpl,
) : FlowCollector<Topic> {
    override suspend fun emit(value: Topic) {
        SLRLog.i("ManagedGroupSessionProvider", "participants updates start: allParticipants=${manager.allParticipants} currentUserId=${manager.session.tinodeUserId}")
        // If chat user ids repeat, toMap keeps the last contact for that id.
        val participants = value.participants
            .filter { it.bypassId != null }
            .mapNotNull { contact -> contact.chatUserId to (contact.bypassId ?: return@mapNotNull null) }
            .map { (id, bypassId) ->
                id to SLRManagedGroupSession.Participant(
                    userId = id,
                    bypassId = bypassId,
                    status = manager.getParticipantStatus(id),
                )
            }
            .toMap()
        // The first non-empty list is published as a whole
        if (manager.allParticipants.isEmpty() && participants.isNotEmpty()) {
            manager.allParticipants.putAll(participants)
            manager.eventsChannel.trySend(
                SLRManagedGroupSession.Event.ParticipantsLoaded(participants.values.toList()),
            )
            return
        }
        // These are ids held before but absent now; for example, a map of {a,b} and an update of
        // {b,c} gives {a}.
        val removedIds = manager.allParticipants.keys.toMutableSet()
        removedIds -= participants.keys
        participants.forEach { (id, newParticipant) ->
            val cachedParticipant = manager.allParticipants[id]
            if (cachedParticipant != null) {
                if (cachedParticipant.status != newParticipant.status) {
                    // For known ids, only the status is taken from the update, so a changed
                    // bypassId alone triggers no update.
                    manager.participantUpdated(cachedParticipant.copy(status = newParticipant.status))
                }
            } else {
                manager.participantUpdated(newParticipant)
            }
        }
        // Each removed participant is reported with isRemoved set to true, and ids no longer in
        // the map are skipped.
        removedIds.forEach {
            manager.participantUpdated(
                participant = manager.allParticipants[it] ?: return@forEach,
                isRemoved = true,
            )
        }
        SLRLog.i("ManagedGroupSessionProvider", "participants updates finished: allParticipants=${manager.allParticipants} removedIds=$removedIds")
    }
}
