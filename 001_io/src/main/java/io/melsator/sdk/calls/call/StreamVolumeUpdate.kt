package io.melsator.sdk.calls.call

/**
 * Reducer that returns a copy of the state with the stream volume replaced.
 */
internal class StreamVolumeUpdate(private val volume: Float) : (WatchPartyState) -> WatchPartyState {
    override fun invoke(updateState: WatchPartyState): WatchPartyState {
        return updateState.copy(streamVolume = volume)
    }
}
