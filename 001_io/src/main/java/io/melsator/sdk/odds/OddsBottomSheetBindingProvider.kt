/*
 * Creates a bottom-sheet binding over the fragment's current root view on each call, binding
 * existing views rather than inflating a new layout.
 */
package io.melsator.sdk.odds

import io.melsator.sdk.databinding.SlrOddsBottomsheetBinding

internal class OddsBottomSheetBindingProvider(
    private val fragment: OddsGameFragment
): Function0<SlrOddsBottomsheetBinding> {
    override fun invoke(): SlrOddsBottomsheetBinding {
        return SlrOddsBottomsheetBinding.bind(fragment.binding.root)
    }
}
