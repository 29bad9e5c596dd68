package io.melsator.sdk.calls.call

/** Extract portrait/landscape tooltips from WatchPartyState. */
internal class TooltipsStateMapper {

    /**
     * The pair is ordered portrait first, then landscape.
     */
    suspend operator fun invoke(state: WatchPartyState) =
        Pair(state.portrait, state.landscape)
}
