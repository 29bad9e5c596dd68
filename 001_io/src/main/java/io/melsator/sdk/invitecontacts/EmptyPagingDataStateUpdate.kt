/*
 * Reducer that clears the contact list by replacing the state's phone contacts with empty paging
 * data.
 */
package io.melsator.sdk.invitecontacts

import androidx.paging.PagingData

internal object EmptyPagingDataStateUpdate : (InviteContactsState) -> InviteContactsState {
    override fun invoke(state: InviteContactsState): InviteContactsState =
        state.copy(phoneContacts = PagingData.empty())
}
