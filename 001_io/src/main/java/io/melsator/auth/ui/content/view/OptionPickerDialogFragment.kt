/*
 * A bottom sheet that shows a title and a list of options, both passed as arguments through
 * newInstance, and returns the tapped option through the fragment result API. The caller listens
 * on REQUEST_KEY and reads the OptionPickerItem stored under RESPONSE_KEY, after which the sheet
 * dismisses itself. It opens fully expanded and detaches its adapter when the view is destroyed.
 */
package io.melsator.auth.ui.content.view

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.melsator.sdk.R
import io.melsator.sdk.base.SLRBaseBottomSheetDialogFragment
import io.melsator.sdk.databinding.SlrFragmentBottomsheetOptionPickerBinding

internal class OptionPickerDialogFragment :
    SLRBaseBottomSheetDialogFragment(
        R.layout.slr_fragment_bottomsheet_option_picker,
        SlrFragmentBottomsheetOptionPickerBinding::bind
    ) {

    private val binding: SlrFragmentBottomsheetOptionPickerBinding
        get() = viewBinding as SlrFragmentBottomsheetOptionPickerBinding

    companion object {
        private const val TITLE_EXTRA = "TITLE_EXTRA"
        private const val OPTIONS_EXTRA = "OPTIONS_EXTRA"

        const val REQUEST_KEY = "OptionPickerDialogFragment_REQUEST_KEY"
        const val RESPONSE_KEY = "OptionPickerDialogFragment_RESPONSE_KEY"

        fun newInstance(title: String, options: ArrayList<OptionPickerItem>) =
            OptionPickerDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(TITLE_EXTRA, title)
                    // Options are stored as a Serializable ArrayList, which is why
                    // OptionPickerItem implements Serializable; onViewCreated casts them back.
                    putSerializable(OPTIONS_EXTRA, options)
                }
            }
    }

    /**
     * Lazy, so one adapter is kept per fragment instance across view recreation; onDestroyView
     * only detaches it.
     */
    private val pickerAdapter by lazy {
        OptionPickerAdapter { item ->
            setFragmentResult(REQUEST_KEY, bundleOf(RESPONSE_KEY to item))
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.optionsTitle.text = arguments?.getString(TITLE_EXTRA)
        binding.optionsList.adapter = pickerAdapter
        @Suppress("UNCHECKED_CAST")
        pickerAdapter.setItems(
            arguments?.getSerializable(OPTIONS_EXTRA) as ArrayList<OptionPickerItem>
        )

        (requireDialog() as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onDestroyView() {
        // Clears the list's reference to the adapter before the view is torn down.
        binding.optionsList.adapter = null
        super.onDestroyView()
    }
}
