/*
 * Reducer that swaps in the given paging data as the state's phone contacts; the previous data is
 * discarded, not merged.
 */
package io.melsator.sdk.invitecontacts

import androidx.paging.PagingData
import io.melsator.sdk.model.invites.AnyListItem

internal class PagingDataStateUpdate(
    private val data: PagingData<AnyListItem>,
) : (InviteContactsState) -> InviteContactsState {
    override fun invoke(state: InviteContactsState): InviteContactsState =
        state.copy(phoneContacts = data)
}
