/*
 * Rebuilds the fragment's contact list: it reads the current contacts once, switches the empty
 * state by whether any exist, and installs a combined adapter on the recycler view.
 */
package io.melsator.sdk.messaging.sendmessage

import androidx.recyclerview.widget.ConcatAdapter
import io.melsator.sdk.base.uiScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class ChatSendMessageBindContacts(private val fragment: ChatSendMessageFragment) {

    suspend operator fun invoke(filteredList: Boolean) {
        // first() suspends until the flow emits, then takes only that one snapshot.
        val contacts = fragment.viewModel.tinodeContacts.first()
        fragment.setEmptyViewState(contacts.isNotEmpty())
        val headerAdapter = fragment.headerAdapter
        val inviteTinodeAdapter = fragment.inviteTinodeAdapter
        val concatAdapter = ConcatAdapter(headerAdapter, inviteTinodeAdapter)
        fragment.binding.slRV.adapter = concatAdapter
        fragment.uiScope.launch {
            // The bottom adapter is appended 300 ms later on the UI scope, after the header and
            // contacts adapters.
            delay(300)
            concatAdapter.addAdapter(fragment.bottomAdapter)
        }
    }

}
