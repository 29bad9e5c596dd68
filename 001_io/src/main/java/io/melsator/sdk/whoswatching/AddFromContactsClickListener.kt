/*
 * Wraps the fragment as a (View) -> Unit so it can be passed wherever a click callback is
 * expected.
 */
package io.melsator.sdk.whoswatching

import android.view.View

internal class AddFromContactsClickListener(
  private val fragment: WhosWatchingFragment
) : (View) -> Unit {
  /**
   * Opens adding from contacts; the clicked view is ignored.
   */
  override fun invoke(slSendBtnLayoutNumber: View) {
    fragment.addFromContacts()
  }
}
