/*
 * Reducer that switches the screen type to REDIRECT and keeps the other fields.
 */
package io.melsator.sdk.invite

internal object LoadTopicRedirect : (State) -> State {
    override fun invoke(state: State): State = state.copy(type = State.Type.REDIRECT)
}
