/*
 * Phone screen state; by default there is no number, a 20-second countdown, no countries and no
 * selection.
 */
package io.melsator.auth.ui.content

import io.melsator.auth.repository.country.Country

internal data class PhoneState(
    val phoneNumber: String? = null,
    val secondsLeft: Int = 20,
    val countries: List<Country> = emptyList(),
    val selectedCountry: Country? = null
)
