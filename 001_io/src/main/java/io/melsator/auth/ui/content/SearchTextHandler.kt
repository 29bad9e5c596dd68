package io.melsator.auth.ui.content

import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.databinding.SlrFragmentAuthVerifyPhoneBinding

// Country-picker search-field text changes.
// - Forwards the current query to the ViewModel.
// - Makes the search field focusable.
// - Flips the cancel-✕ visibility based on whether the field is non-empty.
internal class SearchTextHandler(
    private val fragment: AuthVerifyPhoneFragment,
    private val binding: SlrFragmentAuthVerifyPhoneBinding,
) : (String?) -> Unit {

    override fun invoke(text: String?) {
        // A null text becomes the literal query "null" through the string template, not an empty
        // query.
        fragment.viewModel.getCountries("$text")
        binding.searchET.isFocusable = true
        // The ✕ is shown only for a non-null, non-empty query.
        binding.searchCancelBtn.visibleIf(!(text.isNullOrEmpty()))
    }
}
