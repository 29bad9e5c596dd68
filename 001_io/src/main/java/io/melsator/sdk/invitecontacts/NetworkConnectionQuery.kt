/*
 * Returns the network connection flag held in the given state.
 */
package io.melsator.sdk.invitecontacts

internal class NetworkConnectionQuery {
    suspend operator fun invoke(state: InviteContactsState): Boolean {
        return state.networkConnection
    }
}
