/*
 * Builds an update that selects a country and clears the stored phone number.
 */
package io.melsator.auth.ui.content

import io.melsator.auth.repository.country.Country

internal fun AuthPhoneViewModel.selectCountryUpdate(country: Country): (PhoneState) -> PhoneState = {
    it.copy(selectedCountry = country, phoneNumber = null)
}
