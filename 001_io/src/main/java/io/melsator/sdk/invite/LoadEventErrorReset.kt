/*
 * Reducer that resets the screen type to DEFAULT after an error.
 */
package io.melsator.sdk.invite

internal object LoadEventErrorReset : (State) -> State {
    override fun invoke(state: State): State = state.copy(type = State.Type.DEFAULT)
}
