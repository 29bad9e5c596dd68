/*
 * Turns each emitted WatchParty into the details screen state. It stores the party on the view
 * model, decides whether the party still counts as live for this session, and maps its
 * participants into WatchPartyParticipant rows with adjusted statuses. When history is disabled
 * and the party is not live, it sends a back-navigation event but still publishes the new state.
 * Rows are grouped by status rank, and within a group other users come before the current user,
 * who comes before the owner.
 */
package io.melsator.sdk.calls.details

import io.melsator.common.mvi.NavigateBackEvent
import io.melsator.sdk.model.calls.ParticipantStatus
import io.melsator.sdk.model.calls.WatchParty
import io.melsator.sdk.model.calls.sortPublicParticipants
import io.melsator.sdk.whoswatching.toUI
import kotlinx.coroutines.flow.FlowCollector

internal class ProceedWatchPartyCollector(
    private val viewModel: WatchPartyDetailsViewModel,
    private val topicId: String,
) : FlowCollector<WatchParty> {
    override suspend fun emit(party: WatchParty) {
        viewModel.watchParty = party
        val activeWpId = viewModel.session.activeWpId.value
        val data = party.data
        party.sortPublicParticipants()
        // A null status list gives an empty map, so the filter below then drops every participant.
        val participantStatuses = party.participantStatuses
            ?.associate { it.userId to it.status } ?: emptyMap()

        // The party is still live if it is the current active one, or it is running with other active participants
        val isParticipated = data.chatId == activeWpId ||
                (party.isActive && party.isAnyOtherActive)
        // This only queues the event; the method carries on and still calls updateState at the
        // end.
        if (!viewModel.session.isWatchPartyHistoryEnabled && !isParticipated) {
            viewModel._viewEvents.trySend(NavigateBackEvent)
        }
        val participants = data.participants.filter { participantStatuses.containsKey(it.chatUserId) }
            .map {
                var rStatus = participantStatuses[it.chatUserId] ?: ParticipantStatus.Pending
                val isCurrentUser = it.chatUserId == viewModel.session.tinodeUserId
                WatchPartyParticipant(
                    contact = it.toUI(),
                    isOwner = it.chatUserId == party.owner?.chatUserId,
                    isCurrent = isCurrentUser,
                    status = if (isParticipated) {
                        // The current user keeps Active only while the session's active party id
                        // equals topicId; otherwise they are shown as Participated.
                        if (isCurrentUser && rStatus == ParticipantStatus.Active) {
                            rStatus =
                                if (viewModel.session.activeWpId.value == topicId) ParticipantStatus.Active
                                else ParticipantStatus.Participated
                        }
                        rStatus
                    } else {
                        // In a party that is not live, nobody can appear Active, so Active is
                        // downgraded to Participated.
                        when (rStatus) {
                            ParticipantStatus.Active -> ParticipantStatus.Participated
                            else -> rStatus
                        }
                    },
                    isWpActive = isParticipated
                )
            }
            .sortedBy { if (it.isOwner) 2 else if (it.isCurrent) 1 else 0 }
            .sortedByDescending {
                // This sort is stable, so the earlier owner and current-user order holds inside
                // each rank. For example, an Active owner, an Active current user and a Pending
                // other come out as current user, owner, other.
                when (it.status) {
                    ParticipantStatus.Active, ParticipantStatus.Joined -> 2
                    ParticipantStatus.Participated -> 1
                    ParticipantStatus.Pending, ParticipantStatus.Invited -> 0
                }
            }

        viewModel.updateState {
            ProceedWatchPartyState(
                isParticipated,
                party,
                viewModel,
                data,
                participants,
            )
        }
    }
}
