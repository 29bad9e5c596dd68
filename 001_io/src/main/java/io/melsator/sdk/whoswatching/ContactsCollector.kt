/*
 * Receives each contact list from a flow, marks the contacts whose chatUserId is in
 * newOnlineContacts, reorders the list and stores it in the view model's state through
 * updateState.
 */
package io.melsator.sdk.whoswatching

import io.melsator.sdk.model.tinodecontact.TinodeContact
import kotlinx.coroutines.flow.FlowCollector

internal class ContactsCollector(private val viewModel: WhosWatchingViewModel, private val newOnlineContacts: Set<String>) :
    FlowCollector<List<TinodeContact>> {

    override suspend fun emit(value: List<TinodeContact>) {
        // The second sort is stable, so flagged contacts come first and each group keeps its
        // alphabetical chatName order. For example, A, B (flagged) and C becomes B, A, C.
        viewModel.updateState {
            copy(tinodeContacts = value
                .map {
                    if (newOnlineContacts.contains(it.chatUserId)) {
                        it.anyData = true // Flag contacts that just came online
                    }
                    it
                }
                .sortedBy { it.chatName.toString() }
                .sortedByDescending { it.anyData == true }
            )
        }
    }
}
