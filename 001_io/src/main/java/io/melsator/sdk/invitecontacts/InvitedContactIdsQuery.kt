/*
 * Reads the set of invited contact ids straight from the given state.
 */
package io.melsator.sdk.invitecontacts

internal class InvitedContactIdsQuery {
    suspend operator fun invoke(state: InviteContactsState): Set<Int> {
        return state.invitedContactIds
    }
}
