/*
 * Reducer that copies the online flag into hasNetworkConnection.
 */
package io.melsator.sdk.main

internal class SubToNetworkChangesUpdate(
    private val isOnline: Boolean,
) : (State) -> State {
    override fun invoke(state: State) = state.copy(hasNetworkConnection = isOnline)
}
