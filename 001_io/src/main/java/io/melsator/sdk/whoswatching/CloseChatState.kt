/*
 * A State reducer that returns a copy of the given State with isNavigating cleared.
 */
package io.melsator.sdk.whoswatching

internal object CloseChatState : (State) -> State {

    override fun invoke(state: State): State = state.copy(isNavigating = false)
}
