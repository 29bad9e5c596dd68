/*
 * Performs the same transition as OpenChatState and returns a copy with isNavigating set to true.
 */
package io.melsator.sdk.whoswatching

internal object OpenWpState : (State) -> State {

    override fun invoke(state: State): State = state.copy(isNavigating = true)
}
