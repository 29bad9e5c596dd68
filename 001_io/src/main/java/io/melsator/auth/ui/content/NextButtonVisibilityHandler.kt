/*
 * Both classes are boolean callbacks that set whether a Next button is invisible. The profile-edit
 * handler uses the flag alone. The verify-phone handler also reads the fragment's bottom sheet
 * state on every call, so the button's visibility changes only when the callback runs.
 */
package io.melsator.auth.ui.content

import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import io.melsator.common.extensions.invisibleIf
import io.melsator.sdk.databinding.SlrFragmentAuthProfileEditBinding
import io.melsator.sdk.databinding.SlrFragmentAuthVerifyPhoneBinding

internal class NextButtonVisibilityHandler(
    private val binding: SlrFragmentAuthProfileEditBinding
) : (Boolean) -> Unit {

    override fun invoke(invisible: Boolean) = binding.nextButton.invisibleIf(invisible)
}

// Hides the Next button while the flag is set or while the bottom sheet
// is expanded.
internal class VerifyPhoneNextButtonVisibilityHandler(
    private val binding: SlrFragmentAuthVerifyPhoneBinding,
    private val fragment: AuthVerifyPhoneFragment,
) : (Boolean) -> Unit {

    override fun invoke(isVisible: Boolean) {
        // A null bottom sheet behavior never equals STATE_EXPANDED, so in that case only the flag
        // decides.
        binding.nextButton.invisibleIf(
            isVisible || fragment.getBottomSheetBehavior()?.state == STATE_EXPANDED
        )
    }
}
