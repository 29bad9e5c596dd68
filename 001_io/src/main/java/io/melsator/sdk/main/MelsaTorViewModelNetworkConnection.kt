/*
 * Returns the hasNetworkConnection flag of the state that is passed in.
 */
package io.melsator.sdk.main

private suspend fun MelsaTorViewModel.networkConnection(state: State) =
    state.hasNetworkConnection
