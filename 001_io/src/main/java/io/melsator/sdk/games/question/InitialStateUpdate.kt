/*
 * This state update discards the current state and returns the stored initial one.
 */
package io.melsator.sdk.games.question

private class InitialStateUpdate(private val initialState: State) : (State) -> State {
    override fun invoke(state: State): State {
        return initialState
    }
}
