/*
 * Reads the selected country, which may be null, from a PhoneState in a suspend lambda.
 */
package io.melsator.auth.ui.content

import io.melsator.auth.repository.country.Country

internal val selectedCountry: suspend (PhoneState) -> Country? = { it.selectedCountry }
