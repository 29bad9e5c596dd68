/*
 * Reducer that overwrites the state's network connection flag with the value captured at
 * construction.
 */
package io.melsator.sdk.invitecontacts

internal class NetworkConnectionStateUpdate(
    private val connected: Boolean,
) : (InviteContactsState) -> InviteContactsState {
    override fun invoke(state: InviteContactsState): InviteContactsState =
        state.copy(networkConnection = connected)
}
