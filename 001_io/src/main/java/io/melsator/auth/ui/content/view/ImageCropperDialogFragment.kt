package io.melsator.auth.ui.content.view

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import io.melsator.auth.ui.content.AuthProfileViewModel
import io.melsator.common.extensions.toast
import io.melsator.common.mvi.collectWhenResumed
import io.melsator.sdk.R
import io.melsator.sdk.base.SLRBaseDialogFragment
import io.melsator.sdk.databinding.SlrFragmentImageCropperBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class ImageCropperDialogFragment :
    SLRBaseDialogFragment(
        R.layout.slr_fragment_image_cropper,
        SlrFragmentImageCropperBinding::bind
    ) {

    private val binding: SlrFragmentImageCropperBinding
        get() = viewBinding as SlrFragmentImageCropperBinding

    // The view model is looked up two fragment levels up, so this dialog must be shown as a
    // child of a fragment that is itself a child of the one owning AuthProfileViewModel; it is
    // resolved in this dialog's Koin scope, the SDK's container.
    private val viewModel: AuthProfileViewModel by viewModel(
        ownerProducer = { requireParentFragment().requireParentFragment() }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUI()
        bind()
    }

    private fun setupUI() {
        binding.cropButton.setOnClickListener {
            // Reading the cropped bitmap may throw, so any exception is treated as no bitmap.
            val croppedBitmap: Bitmap? = kotlin.runCatching { binding.cropView.croppedBitmap }.getOrNull()

            // A failed crop, or a null result from setUserAvatar, both show the same toast; the
            // dialog closes either way.
            if (croppedBitmap == null || viewModel.setUserAvatar(croppedBitmap) == null) {
                toast("Crop image failed")
            }

            dismiss()
        }
    }

    private fun bind() {
        // The crop view shows each temp avatar emitted while this view is resumed.
        viewModel.tempAvatar.collectWhenResumed(viewLifecycleOwner) { bitmap ->
            binding.cropView.bitmap = bitmap
        }
    }
}
