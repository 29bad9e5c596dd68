/*
 * A State reducer that returns a copy with isNavigating set to true, marking navigation as
 * started.
 */
package io.melsator.sdk.whoswatching

internal object OpenChatState : (State) -> State {

    override fun invoke(state: State): State = state.copy(isNavigating = true)
}
