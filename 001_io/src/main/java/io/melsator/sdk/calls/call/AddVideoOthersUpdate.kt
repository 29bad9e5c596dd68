/*
 * A reducer for a video-added event that sets hasVideo to true on the matching remote participant,
 * working on a copied list.
 */
package io.melsator.sdk.calls.call

import io.melsator.sdk.SLRWatchPartySession

internal class AddVideoOthersUpdate(
    private val event: SLRWatchPartySession.Event,
) : (WatchPartyState) -> WatchPartyState {
    override fun invoke(state: WatchPartyState): WatchPartyState {
        val others = state.others.toMutableList()
        // The cast fails for other event types. An unknown userId leaves every entry as it was.
        val index = others.indexOfFirst { other -> other.userId == (event as SLRWatchPartySession.Event.VideoAdded).userId }
        if (index != -1) {
            others[index] = others[index].copy(
                hasVideo = true,
            )
        }
        return state.copy(
            others = others,
        )
    }
}
