package io.melsator.sdk.calls.call

/**
 * Reducer that returns a copy of the state with the watch party volume replaced.
 */
internal class WatchPartyVolumeUpdate(private val volume: Float) : (WatchPartyState) -> WatchPartyState {
    override fun invoke(updateState: WatchPartyState): WatchPartyState {
        return updateState.copy(watchPartyVolume = volume)
    }
}
