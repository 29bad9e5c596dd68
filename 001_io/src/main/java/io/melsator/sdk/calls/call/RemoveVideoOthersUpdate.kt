/*
 * A reducer for a video-removed event that sets hasVideo to false on the matching remote
 * participant, working on a copied list.
 */
package io.melsator.sdk.calls.call

import io.melsator.sdk.SLRWatchPartySession

internal class RemoveVideoOthersUpdate(
    private val event: SLRWatchPartySession.Event,
) : (WatchPartyState) -> WatchPartyState {
    override fun invoke(state: WatchPartyState): WatchPartyState {
        val others = state.others.toMutableList()
        // The cast fails for other event types. An unknown userId leaves every entry as it was.
        val index = others.indexOfFirst { other -> other.userId == (event as SLRWatchPartySession.Event.VideoRemoved).userId }
        if (index != -1) {
            others[index] = others[index].copy(
                hasVideo = false,
            )
        }
        return state.copy(
            others = others,
        )
    }
}
