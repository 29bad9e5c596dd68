/*
 * Returns the state's phone contacts paging data, typed nullable so callers must handle a null
 * result.
 */
package io.melsator.sdk.invitecontacts

import androidx.paging.PagingData
import io.melsator.sdk.model.invites.AnyListItem

internal class PhoneContactsQuery {
    suspend operator fun invoke(state: InviteContactsState): PagingData<AnyListItem>? {
        return state.phoneContacts
    }
}
