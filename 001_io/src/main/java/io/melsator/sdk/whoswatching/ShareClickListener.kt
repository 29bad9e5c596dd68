/*
 * Wraps the fragment as a (View) -> Unit so it can be set as a click callback.
 */
package io.melsator.sdk.whoswatching

import android.view.View

internal class ShareClickListener(
  private val fragment: WhosWatchingFragment
) : (View) -> Unit {
  /**
   * Starts sharing from the fragment; the clicked view is ignored.
   */
  override fun invoke(it: View) {
    fragment.share()
  }
}
