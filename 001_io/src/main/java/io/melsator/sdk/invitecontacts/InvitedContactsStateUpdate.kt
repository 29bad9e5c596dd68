/*
 * Reducer that replaces the state's invited contact ids wholesale with the set given at
 * construction.
 */
package io.melsator.sdk.invitecontacts

internal class InvitedContactsStateUpdate(
    private val invitedContacts: Set<Int>,
) : (InviteContactsState) -> InviteContactsState {
    override fun invoke(state: InviteContactsState): InviteContactsState =
        state.copy(invitedContactIds = invitedContacts)
}
