/*
 * Performs the same transition as CloseChatState and returns a copy with isNavigating set to
 * false.
 */
package io.melsator.sdk.whoswatching

internal object CloseWpState : (State) -> State {

    override fun invoke(state: State): State = state.copy(isNavigating = false)
}
