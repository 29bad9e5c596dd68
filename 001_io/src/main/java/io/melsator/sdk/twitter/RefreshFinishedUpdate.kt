/*
 * Stateless update that copies a State with isRefreshing cleared; the private constructor leaves
 * the shared INSTANCE as the only object.
 */
package io.melsator.sdk.twitter

internal class RefreshFinishedUpdate private constructor() : (State) -> State {

    companion object {
        val INSTANCE = RefreshFinishedUpdate()
    }

    override fun invoke(oldState: State): State {
        return oldState.copy(isRefreshing = false)
    }
}
