/*
 * This state update replaces only the countdown with the given count.
 */
package io.melsator.sdk.games.question

private class TimerTickUpdate(private val count: Int) : (State) -> State {
    override fun invoke(state: State) = state.copy(countDown = count)
}
