/*
 * Holds no state besides the fragment, so repeated clicks on one row call inviteContact each time.
 */
package io.melsator.sdk.whoswatching

import io.melsator.sdk.model.contact.PhoneContact

/**
 * Click callback for a phone contact row; each call asks the fragment to invite that contact.
 */
internal class InvitePhoneContactClickHandler(
  private val fragment: WhosWatchingFragment
) : (PhoneContact) -> Unit {
  override fun invoke(it: PhoneContact) {
    fragment.inviteContact(it)
  }
}
