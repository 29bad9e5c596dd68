/*
 * Reducer that sets the type to STREAM_IS_OVER for an event that is not live.
 */
package io.melsator.sdk.invite

internal object LoadEventStreamOver : (State) -> State {
    override fun invoke(state: State): State = state.copy(type = State.Type.STREAM_IS_OVER)
}
