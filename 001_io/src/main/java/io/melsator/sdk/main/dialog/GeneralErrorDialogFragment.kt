/*
 * Shows an error dialog that can be dismissed, with an optional message carried in the fragment
 * arguments. newInstance stores the message as a serializable extra. onViewCreated clears the
 * window background and reads the message back. setupUI then sets the text and styles the dismiss
 * button from the SDK's configured theme, or from its default style.
 */
package io.melsator.sdk.main.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.sdk.R
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.base.SLRBaseDialogFragment
import io.melsator.sdk.databinding.SlrFragmentDialogGeneralErrorBinding

internal class GeneralErrorDialogFragment : SLRBaseDialogFragment(
    R.layout.slr_fragment_dialog_general_error,
    SlrFragmentDialogGeneralErrorBinding::bind
) {

    companion object {
        private const val KEY_MESSAGE_EXTRA = "KEY_TYPE_EXTRA"

        fun newInstance(message: String?) = GeneralErrorDialogFragment().apply {
            // When the message is null, no arguments bundle is attached, so onViewCreated reads
            // null and the layout keeps its own message text.
            message?.let { arguments = Bundle().apply { putSerializable(KEY_MESSAGE_EXTRA, it) } }
        }
    }

    private val binding get() = viewBinding as SlrFragmentDialogGeneralErrorBinding

    private fun setupUI(message: String?) {
        // A tap anywhere on the root view closes the dialog.
        binding.root.setOnClickListener { dismiss() }
        // A null mainTheme falls back to the SDK's bundled main theme.
        val theme = ContextThemeWrapper(requireContext(), MelsaTor.theme.mainTheme ?: R.style.MelsaTorSDK_MainTheme)
        message?.also { binding.slMessage.text = it }
        // Color.WHITE (-1) marks an unresolved attribute
        val buttonColor = theme.resoleAttributeResId(R.attr.slrGeneralErrorMessageButtonColor, Color.WHITE)
        binding.slDismissBtn.background = ContextCompat.getDrawable(theme, R.drawable.slr_shape_rect_rounded_6_)
        binding.slDismissBtn.backgroundTintList = ContextCompat.getColorStateList(
            theme,
            buttonColor.takeIf { it != Color.WHITE } ?: R.color.slr_primaryBlue2
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val message = arguments?.getSerializable(KEY_MESSAGE_EXTRA) as String?
        setupUI(message = message)
    }

}
