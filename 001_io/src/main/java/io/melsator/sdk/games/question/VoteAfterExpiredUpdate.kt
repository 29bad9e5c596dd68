package io.melsator.sdk.games.question

private class VoteAfterExpiredUpdate(private val showVoteAfterExpired: Boolean) :
    (State) -> State {
    /**
     * Zeroes the countdown; only the vote-after-expiry visibility is configurable.
     */
    override fun invoke(state: State): State {
        return state.copy(
            countDown = 0,
            showVoteAfterExpired = this.showVoteAfterExpired
        )
    }
}
