package io.melsator.auth.ui.content

import io.melsator.common.extensions.invisibleIf
import io.melsator.sdk.databinding.SlrFragmentAuthProfileEditBinding

internal class NextButtonVisibilityHandler(
    private val binding: SlrFragmentAuthProfileEditBinding
) : (Boolean) -> Unit {

    /**
     * Hides the next button without removing its layout space.
     */
    override fun invoke(invisible: Boolean) = binding.nextButton.invisibleIf(invisible)
}
