/*
 * Reads the header title from the fragment's string resources each time a header is made.
 */
package io.melsator.sdk.whoswatching

import io.melsator.sdk.R
import io.melsator.sdk.model.invites.AnyListItem
import io.melsator.sdk.model.invites.Category

internal class ContactsHeaderSeparator(
  private val fragment: WhosWatchingFragment
) {
  /**
   * Used as a paging separator: a null first and non-null second marks the top of the list, so a
   * contacts header goes there and nowhere else, giving null for every other gap.
   */
  operator fun invoke(first: AnyListItem?, second: AnyListItem?): AnyListItem? {
    // Header goes in front of the first item of the list only
    val item = if (first == null && second != null) {
      // getString needs the fragment to be attached when this runs.
      Category(fragment.getString(R.string.slr_contacts))
    } else {
      // Two nulls, as with an empty list, give no header.
      null
    }
    return item
  }
}
