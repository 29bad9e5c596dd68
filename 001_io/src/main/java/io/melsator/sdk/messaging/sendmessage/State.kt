/*
 * Immutable snapshot of contacts, loading and loaded flags, and search text; the reducers here
 * change it only by copying it.
 */
package io.melsator.sdk.messaging.sendmessage

import io.melsator.sdk.model.tinodecontact.TinodeContact

data class State(
    val tinodeContacts: List<TinodeContact> = emptyList(),
    val isLoading: Boolean = false,
    val contactsLoaded: Boolean = false,
    val searchQuery: String = ""
)
