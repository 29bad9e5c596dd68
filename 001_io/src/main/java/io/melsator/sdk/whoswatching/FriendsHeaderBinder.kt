/*
 * Called with the header row's root view, it binds the generated header binding on that view, so
 * the view must contain the header layout's ids.
 */
package io.melsator.sdk.whoswatching

import android.view.View
import androidx.core.view.isVisible
import io.melsator.sdk.databinding.SlrItemWwHeaderBinding

internal class FriendsHeaderBinder(
  private val fragment: WhosWatchingFragment
) : (View) -> Unit {
  /**
   * Wires the header row and keeps references to its views in the fragment for later updates.
   */
  override fun invoke(layoutNumber: View) {
    with(SlrItemWwHeaderBinding.bind(layoutNumber)) {
      // The share link shows only when the session has invites enabled.
      slShareLink.isVisible = fragment.session.isInvitesEnabled
      slShareLink.setOnClickListener {
        fragment.navigateToInviteContacts()
      }
      // These references point at the latest bound header, and a rebind replaces them.
      fragment.noFriendsTextView = slNoFriendsText
      fragment.friendsTitleView = slFriendsText
      fragment.shareLinkIcon = slShareLinkIcon
    }
  }
}
