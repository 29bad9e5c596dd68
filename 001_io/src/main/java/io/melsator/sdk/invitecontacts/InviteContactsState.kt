/*
 * Immutable state snapshot pairing invited contact ids with paged contact items and a network
 * flag.
 */
package io.melsator.sdk.invitecontacts

import androidx.paging.PagingData
import io.melsator.sdk.model.invites.AnyListItem

/**
 * Defaults are no invited ids, null paging data, and the connection flag set to true.
 */
data class InviteContactsState(
    val invitedContactIds: Set<Int> = mutableSetOf(),
    val phoneContacts: PagingData<AnyListItem>? = null,
    val networkConnection: Boolean = true
)
