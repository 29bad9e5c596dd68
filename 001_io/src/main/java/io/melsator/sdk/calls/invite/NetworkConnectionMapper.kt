/*
 * Reads the network connection flag straight out of the invite state.
 */
package io.melsator.sdk.calls.invite

internal class NetworkConnectionMapper : Mapper<WatchPartyInviteState, Boolean> {
    override suspend fun invoke(state: WatchPartyInviteState): Boolean {
        return state.networkConnection
    }
}
