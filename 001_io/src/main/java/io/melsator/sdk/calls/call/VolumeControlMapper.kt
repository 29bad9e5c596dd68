package io.melsator.sdk.calls.call

/** Extract (stream, watchParty) volume pair from WatchPartyState. */
private class VolumeControlMapper {
    /**
     * The pair is ordered stream volume first, then watch-party volume.
     */
    suspend operator fun invoke(state: WatchPartyState) =
        Pair(state.streamVolume, state.watchPartyVolume)
}
