/*
 * A reducer for a contact-audio-muted event that copies the event's isMuted onto the matching
 * remote participant in a copied list.
 */
package io.melsator.sdk.calls.call

import io.melsator.sdk.SLRWatchPartySession

internal class ContactAudioMutedStateUpdate(
    private val event: SLRWatchPartySession.Event,
) : (WatchPartyState) -> WatchPartyState {
    override fun invoke(state: WatchPartyState): WatchPartyState {
        val others = state.others.toMutableList()
        val index = others.indexOfFirst { other -> other.userId == (event as SLRWatchPartySession.Event.ContactAudioMuted).userId }
        if (index != -1) {
            // Both muting and unmuting also clear isActiveSpeaker, so a later active-speaker event
            // is needed to mark the participant again.
            others[index] = others[index].copy(
                isMuted = (event as SLRWatchPartySession.Event.ContactAudioMuted).isMuted,
                isActiveSpeaker = false,
            )
        }
        return state.copy(
            others = others,
        )
    }
}
