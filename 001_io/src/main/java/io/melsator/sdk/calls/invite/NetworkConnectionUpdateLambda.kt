/*
 * Reducer returning a copy of the invite state with only the network connection flag replaced.
 */
package io.melsator.sdk.calls.invite

internal class NetworkConnectionUpdateLambda(private val networkConnection: Boolean) :
    (WatchPartyInviteState) -> WatchPartyInviteState {
    override fun invoke(state: WatchPartyInviteState): WatchPartyInviteState {
        return state.copy(networkConnection = networkConnection)
    }

}
