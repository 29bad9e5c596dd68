/*
 * Counterpart update that copies a State with isRefreshing set true, reachable only through its
 * INSTANCE.
 */
package io.melsator.sdk.twitter

internal class RefreshStartedUpdate private constructor() : (State) -> State {

    companion object {
        val INSTANCE = RefreshStartedUpdate()
    }

    override fun invoke(oldState: State): State {
        return oldState.copy(isRefreshing = true)
    }
}
