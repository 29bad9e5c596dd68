/*
 * Ignores the current state and returns the captured snapshot with the closed and timer-expired
 * flags set, so any later changes are dropped.
 */
package io.melsator.sdk.games.question

private class QuestionClosedUpdate(
    private val state: State, private val initiallyClosed: Boolean, private val timerExpired: Boolean
) : (State) -> State {
    override fun invoke(current: State): State {
        return state.copy(
            isQuestionClosed = this.initiallyClosed,
            timerExpired = this.timerExpired
        )
    }
}
