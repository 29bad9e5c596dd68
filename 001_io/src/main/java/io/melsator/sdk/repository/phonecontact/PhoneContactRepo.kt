/*
 * Internal contract for contact access: a paged search driven by pagination params, and a suspend
 * fetch that returns a list of contacts.
 */
package io.melsator.sdk.repository.phonecontact

import androidx.paging.PagingSource

import io.melsator.sdk.model.contact.PhoneContact
import io.melsator.sdk.model.pagination.PhoneContactPaginationParams

internal interface PhoneContactRepo {

    fun getPhoneContacts(params: PhoneContactPaginationParams): PagingSource<Int, PhoneContact>
    suspend fun fetchPhoneContacts(): List<PhoneContact>
}
