/*
 * Reducer that stores the selected id list as the invited id set, so duplicates collapse: [3, 3,
 * 5] becomes {3, 5}.
 */
package io.melsator.sdk.invitecontacts

internal class SelectedContactIdsStateUpdate(
    private val contactIds: List<Int>,
) : (InviteContactsState) -> InviteContactsState {
    override fun invoke(state: InviteContactsState): InviteContactsState =
        state.copy(invitedContactIds = contactIds.toMutableSet())
}
