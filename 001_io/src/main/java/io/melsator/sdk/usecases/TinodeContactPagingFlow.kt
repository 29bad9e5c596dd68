/*
 * Re-emits each page from the upstream phone-contact flow as list items, after dropping contacts
 * matched against the given number list; each page is emitted as soon as the upstream produces it.
 */
package io.melsator.sdk.usecases

import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import io.melsator.common.utils.OtherUtils
import io.melsator.sdk.model.contact.PhoneContact
import io.melsator.sdk.model.invites.AnyListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TinodeContactPagingFlow(private val upstream: Flow<PagingData<PhoneContact>>, private val tinodeContacts: List<String>): Flow<PagingData<AnyListItem>> {
    override suspend fun collect(collector: FlowCollector<PagingData<AnyListItem>>) {
        upstream.collect { pagingData ->
            // Leave out phone contacts whose numbers already belong to a Tinode contact
            collector.emit(pagingData.filter { contact ->
                contact.phoneNumbers.none {
                    // The match is an exact string comparison on the formatted number, so list
                    // entries must use that same format; a contact with no numbers is always kept,
                    // because none is true on an empty list.
                    tinodeContacts.contains(OtherUtils.formatPhoneNumber(it))
                }
            }.map { it as AnyListItem })
        }
    }

}
