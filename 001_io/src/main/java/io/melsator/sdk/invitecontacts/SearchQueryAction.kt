/*
 * Handles each search-text change. It records an interaction, runs the contact search with the
 * query text, and keeps the field focusable. The cancel button is shown only when the query is
 * non-null and non-empty.
 */
package io.melsator.sdk.invitecontacts

import androidx.appcompat.widget.AppCompatEditText
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.databinding.SlrLayoutSearchBinding

internal class SearchQueryAction(
    private val fragment: InviteContactsFragment,
    private val searchEditText: AppCompatEditText,
    private val searchBinding: SlrLayoutSearchBinding
) : (String?) -> Unit {

    override fun invoke(query: String?) {
        fragment.viewModel.triggerInteractionEvent()
        fragment.viewModel.searchContacts(query.toString())
        searchEditText.isFocusable = true
        searchBinding.slSearchCancelBtn.visibleIf(!query.isNullOrEmpty())
    }
}
