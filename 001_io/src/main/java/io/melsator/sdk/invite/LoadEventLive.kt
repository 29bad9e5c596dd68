/*
 * Reducer that sets the type to DEFAULT for a live event.
 */
package io.melsator.sdk.invite

internal object LoadEventLive : (State) -> State {
    override fun invoke(state: State): State = state.copy(type = State.Type.DEFAULT)
}
