/*
 * Reducer that sets the type to WATCH_PARTY_IS_OVER whatever the current state.
 */
package io.melsator.sdk.invite

internal object LoadTopicWatchPartyOver : (State) -> State {
    override fun invoke(state: State): State = state.copy(type = State.Type.WATCH_PARTY_IS_OVER)
}
