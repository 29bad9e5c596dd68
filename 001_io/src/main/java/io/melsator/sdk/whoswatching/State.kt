/*
 * Immutable screen state: both lists stay null until set, the search query starts empty and every
 * flag starts false.
 */
package io.melsator.sdk.whoswatching

import io.melsator.sdk.calls.recent.Item
import io.melsator.sdk.model.tinodecontact.TinodeContact

data class State(
    val tinodeContacts: List<TinodeContact>? = null,
    val active: List<Item>? = null,
    val isLoading: Boolean = false,
    val searchQuery: String = "",
    val showWelcomeDialog: Boolean = false,
    val isNavigating: Boolean = false
)
