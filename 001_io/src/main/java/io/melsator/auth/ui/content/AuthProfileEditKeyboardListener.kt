/*
 * A keyboard-visibility callback for the profile edit screen that passes each reported visibility
 * straight to the save button's invisibleIf.
 */
package io.melsator.auth.ui.content

import io.melsator.common.extensions.invisibleIf
import io.melsator.sdk.databinding.SlrFragmentAuthProfileEditBinding

/**
 * While the keyboard is open the save button is made invisible, keeping its space so the fields
 * do not shift.
 */
internal class SetupUiKeyboardListener(
    private val binding: SlrFragmentAuthProfileEditBinding
) : (Boolean) -> Unit {

    override fun invoke(visible: Boolean) {
        binding.nextButton.invisibleIf(visible)
    }
}
