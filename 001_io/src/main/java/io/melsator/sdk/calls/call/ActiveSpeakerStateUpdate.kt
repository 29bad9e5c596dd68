/*
 * A state reducer for an active-speaker-changed event: it returns a new WatchPartyState in which
 * at most the named participant carries the active-speaker flag, whether that participant is the
 * local user or one of the others. The event's userId is first compared with the local user's id
 * to pick a branch. The others list is copied before any edits, so the incoming state is never
 * mutated.
 */
package io.melsator.sdk.calls.call

import io.melsator.sdk.SLRWatchPartySession

// Moves the active-speaker flag to the participant named by the event.
internal class ActiveSpeakerStateUpdate(
    private val event: SLRWatchPartySession.Event,
) : (WatchPartyState) -> WatchPartyState {
    override fun invoke(state: WatchPartyState): WatchPartyState {
        val copy: WatchPartyParticipant?
        val others: MutableList<WatchPartyParticipant>

        // The cast throws ClassCastException if the event is any other type. When local is null,
        // local?.userId is null.
        if ((event as SLRWatchPartySession.Event.ActiveSpeakerChanged).userId == state.local?.userId) {
            others = state.others.toMutableList()
            // Only the first flagged entry is cleared, and indexOfFirst gives -1 when none is
            // flagged.
            val oldIndex = others.indexOfFirst { other -> other.isActiveSpeaker }
            if (oldIndex != -1) {
                others[oldIndex] = others[oldIndex].copy(
                    isActiveSpeaker = false,
                )
            }
            // If local is null, copy stays null and the state keeps no local participant.
            copy = state.local?.copy(
                isActiveSpeaker = true,
            )
        } else {
            others = state.others.toMutableList()
            val newIndex = others.indexOfFirst { other -> other.userId == (event as SLRWatchPartySession.Event.ActiveSpeakerChanged).userId }
            val oldIndex = others.indexOfFirst { other -> other.isActiveSpeaker }

            // If the named user is already the active speaker (oldIndex == newIndex), the entry is
            // left as it is. For example, with others [A active, B] and event B, old=0 and new=1,
            // so A is cleared and B is set.
            if (oldIndex != -1 && oldIndex != newIndex) {
                others[oldIndex] = others[oldIndex].copy(
                    isActiveSpeaker = false,
                )
            }
            // newIndex is -1 for a user not in others: the old speaker is still cleared but nobody
            // is marked.
            if (newIndex != -1 && newIndex != oldIndex) {
                others[newIndex] = others[newIndex].copy(
                    isActiveSpeaker = true,
                )
            }
            copy = state.local?.copy(
                isActiveSpeaker = false,
            )
        }
        return state.copy(
            local = copy,
            others = others,
        )
    }
}
