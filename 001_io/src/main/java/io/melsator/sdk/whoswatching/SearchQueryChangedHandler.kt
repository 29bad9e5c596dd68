/*
 * Invoked on each change of the search text, it leaves the filtering to the view models and only
 * adjusts the search views itself.
 */
package io.melsator.sdk.whoswatching

import androidx.appcompat.widget.AppCompatEditText
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.databinding.SlrLayoutSearchBinding

internal class SearchQueryChangedHandler(
  private val fragment: WhosWatchingFragment,
  private val slSearchET: AppCompatEditText,
  private val searchBinding: SlrLayoutSearchBinding
) : (String?) -> Unit {
  /**
   * The same query feeds both view models; a null query becomes the string "null" through
   * toString.
   */
  override fun invoke(it: String?) {
    // Example: a null query searches for the text "null", while the cancel button stays hidden.
    fragment.viewModel.searchContacts(it.toString())
    fragment.inviteViewModel.searchContacts(it.toString())
    // The field is made focusable again after every change.
    slSearchET.isFocusable = true
    with(searchBinding) {
      // The cancel button is shown only while there is search text.
      slSearchCancelBtn.visibleIf(!it.isNullOrEmpty())
    }
  }
}
