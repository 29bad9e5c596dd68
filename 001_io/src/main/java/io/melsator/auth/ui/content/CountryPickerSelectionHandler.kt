package io.melsator.auth.ui.content

import io.melsator.auth.repository.country.Country

// Country picked in the picker → ViewModel update + close overlay.
internal class CountryPickerSelectionHandler(
    private val fragment: AuthVerifyPhoneFragment,
) : (Country) -> Unit {

    /**
     * Selection is saved before the overlay is hidden.
     */
    override fun invoke(country: Country) {
        fragment.viewModel.selectCountry(country)
        fragment.hideCountryOverlay()
    }
}
