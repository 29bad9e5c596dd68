/*
 * Immutable invite-screen state; reducers return copies and selectors read single fields.
 */
package io.melsator.sdk.messaging.invite

import io.melsator.sdk.model.invites.AnyListItem
import io.melsator.sdk.model.tinodecontact.TinodeContact

data class ChatInviteState(
  val chatId: String? = null,
  val presetContacts: List<String> = emptyList(),
  val contacts: List<AnyListItem>? = null,
  val isLoading: Boolean = false,
  val contactsLoaded: Boolean = false,
  val selectedContacts: Set<TinodeContact> = emptySet()
)
