package io.melsator.sdk.statistics.basketball

/** Writes the event league taken from the summary. */
internal class SummaryLeagueStateUpdate(
    private val league: String,
) : (BasketballState) -> BasketballState {

    /**
     * Changes only the league; other state fields are copied unchanged.
     */
    override fun invoke(previous: BasketballState): BasketballState =
        previous.copy(eventLeague = league)
}
