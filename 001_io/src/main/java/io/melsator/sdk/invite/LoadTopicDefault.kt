/*
 * Reducer that sets only the screen type to DEFAULT and keeps the other fields.
 */
package io.melsator.sdk.invite

internal object LoadTopicDefault : (State) -> State {
    override fun invoke(state: State): State = state.copy(type = State.Type.DEFAULT)
}
