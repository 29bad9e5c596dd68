/*
 * Confirmation dialog for switching to another watch party, created through newInstance with a
 * topic id and creation flag stored in its arguments. onViewCreated makes the window transparent
 * and non-focusable. It then dismisses at once when the topic id is missing or empty, and
 * otherwise wires the buttons in setupUI. The leave button reports the switch to the parent
 * fragment, if that fragment implements ResultListener, and then dismisses. Cancel or a tap on the
 * root view only dismisses. Button tints come from the SDK main theme, with fixed colors as
 * fallbacks.
 */
package io.melsator.sdk.calls.call

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.sdk.R
import io.melsator.sdk.MelsaTor
import io.melsator.sdk.base.SLRBaseDialogFragment
import io.melsator.sdk.databinding.SlrFragmentDialogSwitchWatchPartyBinding

internal class SwitchWatchPartyDialogFragment :
    SLRBaseDialogFragment(
        R.layout.slr_fragment_dialog_switch_watch_party,
        SlrFragmentDialogSwitchWatchPartyBinding::bind
    ) {
    private val binding: SlrFragmentDialogSwitchWatchPartyBinding
        get() = viewBinding as SlrFragmentDialogSwitchWatchPartyBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The mask equals the flag, so only the not-focusable bit changes and the dialog window
        // does not take input focus.
        dialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        // With null arguments setupUI never runs, so no click listeners are attached.
        arguments?.let {
            val topicId = it.getString(KEY_TOPIC_ID_EXTRA)
            if (topicId.isNullOrEmpty()) {
                dismiss()
            } else {
                // getBoolean returns false when the key is absent.
                val isCreating = it.getBoolean(KEY_IS_CREATING_EXTRA)
                setupUI(topicId = topicId, isCreating = isCreating)
            }
        }
    }

    private fun setupUI(topicId: String, isCreating: Boolean = false) {
        binding.root.setOnClickListener {
            dismiss()
        }

        // Resolve button colors against the SDK main theme
        val contextThemeWrapper = ContextThemeWrapper(
            requireContext(),
            MelsaTor.theme.mainTheme ?: R.style.MelsaTorSDK_MainTheme
        )

        // -1 is passed as the fallback; a -1 result below selects R.color.slr_red instead.
        val mainThemeId = contextThemeWrapper.resoleAttributeResId(
            R.attr.slrWatchPartyReturnButtonBackgroundColor,
            -1
        )
        binding.slLeaveBtn.background = ContextCompat.getDrawable(
            contextThemeWrapper,
            R.drawable.slr_shape_rect_rounded_6_
        )
        binding.slLeaveBtn.backgroundTintList = ContextCompat.getColorStateList(
            contextThemeWrapper,
            mainThemeId.takeIf { it != -1 } ?: R.color.slr_red
        )
        // The safe cast gives null when there is no parent fragment or it does not implement
        // ResultListener. The switch is then dropped, but the dialog still dismisses.
        binding.slLeaveBtn.setOnClickListener {
            (parentFragment as? ResultListener)?.onWatchPartySwitched(
                topicId = topicId,
                isCreating = isCreating
            )
            dismiss()
        }


        val generalErrorMessageButtonColor = contextThemeWrapper.resoleAttributeResId(
            R.attr.slrGeneralErrorMessageButtonColor,
            -1
        )
        binding.slCancelBtn.background = ContextCompat.getDrawable(
            contextThemeWrapper,
            R.drawable.slr_shape_rect_rounded_6_
        )
        binding.slCancelBtn.backgroundTintList = ContextCompat.getColorStateList(
            contextThemeWrapper,
            generalErrorMessageButtonColor.takeIf { it != -1 } ?: R.color.slr_primaryBlue2
        )
        binding.slCancelBtn.setOnClickListener {
            dismiss()
        }
    }

    internal companion object {
        private const val KEY_TOPIC_ID_EXTRA: String = "KEY_TOPIC_ID_EXTRA"
        private const val KEY_IS_CREATING_EXTRA: String = "KEY_IS_CREATING_EXTRA"
        /**
         * Passing values through the arguments bundle keeps them when the fragment is recreated,
         * and onViewCreated reads them back under the same keys.
         */
        fun newInstance(topicId: String, isCreating: Boolean): SwitchWatchPartyDialogFragment {
            val fragment = SwitchWatchPartyDialogFragment()
            fragment.arguments = bundleOf(
                KEY_TOPIC_ID_EXTRA to topicId,
                KEY_IS_CREATING_EXTRA to isCreating
            )
            return fragment
        }
    }

    /**
     * Implemented by the hosting parent fragment to receive the topic id and creating flag of the
     * chosen party.
     */
    internal interface ResultListener {
        fun onWatchPartySwitched(topicId: String, isCreating: Boolean)
    }
}
