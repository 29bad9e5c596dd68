package io.melsator.auth.ui.content

import coil.request.ImageRequest

import io.melsator.auth.repository.country.Country
import io.melsator.common.extensions.imageLoader

// Loads the flag image into the view and feeds the adapter with the new
// country code / dial code.
internal class CountryFlagBinder(
    private val fragment: AuthVerifyPhoneFragment,
) : suspend (Country?) -> Unit {

    /**
     * A null country is ignored, so neither the flag nor the adapter's country changes.
     */
    override suspend fun invoke(country: Country?) {
        country?.let {
            val view = fragment.binding.flagIcon
            // Coil's enqueue is asynchronous, so the flag may appear after setCountry has already
            // run.
            view.context.imageLoader().enqueue(
                ImageRequest.Builder(view.context)
                    .data(it.flag)
                    .target(view)
                    .build()
            )
            fragment.phoneAdapter.setCountry(it.code, it.dialCode)
        }
    }
}
