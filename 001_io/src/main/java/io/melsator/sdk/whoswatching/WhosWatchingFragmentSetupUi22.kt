package io.melsator.sdk.whoswatching

import android.view.View

internal class WhosWatchingFragmentSetupUi22(
  private val fragment: WhosWatchingFragment
) : (View) -> Unit {
  /**
   * Opens adding from contacts; the clicked view is ignored.
   */
  override fun invoke(slSendBtnLayoutNumber: View) {
    fragment.addFromContacts()
  }
}
