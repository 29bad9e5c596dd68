/*
 * Reducer for an invite with neither a group id nor an event id; it sets DEFAULT.
 */
package io.melsator.sdk.invite

internal object LoadTypeDefault : (State) -> State {
    override fun invoke(state: State): State = state.copy(type = State.Type.DEFAULT)
}
