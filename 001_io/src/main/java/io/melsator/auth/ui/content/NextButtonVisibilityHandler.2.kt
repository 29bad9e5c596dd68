package io.melsator.auth.ui.content

import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED

import io.melsator.common.extensions.invisibleIf
import io.melsator.sdk.databinding.SlrFragmentAuthVerifyPhoneBinding

// Hides the Next button while the flag is set or while the bottom sheet
// is expanded.
internal class NextButtonVisibilityHandler(
    private val binding: SlrFragmentAuthVerifyPhoneBinding,
    private val fragment: AuthVerifyPhoneFragment,
) : (Boolean) -> Unit {

    /**
     * isVisible set to true hides the button, despite its name; a null bottomSheetBehavior counts
     * as not expanded.
     */
    override fun invoke(isVisible: Boolean) {
        binding.nextButton.invisibleIf(
            isVisible || fragment.bottomSheetBehavior?.state == STATE_EXPANDED
        )
    }
}
