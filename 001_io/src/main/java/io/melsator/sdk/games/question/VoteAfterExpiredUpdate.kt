package io.melsator.sdk.games.question

private class VoteAfterExpiredUpdate(private val showVoteAfterExpired: Boolean) :
    (State) -> State {
    /**
     * Zeroes the countdown and always allows voting after expiry; only its visibility is
     * configurable.
     */
    override fun invoke(state: State): State {
        return state.copy(
            timerCount = 0,
            canVoteAfterExpired = true,
            showVoteAfterExpired = this.showVoteAfterExpired
        )
    }
}
