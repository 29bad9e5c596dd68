/*
 * Profile edit screen for a user's name, public name and avatar. It shares AuthProfileViewModel
 * with its parent fragment, binds the user stream into the two text fields and reacts to
 * validation events from the view model. Tapping the avatar opens an option dialog whose choice
 * comes back through a fragment result listener and leads to the camera, a gallery or avatar
 * removal. A picked image, from either the photo picker or ImagePicker's activity result, ends in
 * launchCropper. Text watchers are attached only between onResume and onPause, and the Next
 * button's enabled state follows both fields' length checks.
 */
package io.melsator.auth.ui.content

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import io.melsator.auth.ui.content.view.ImageCropperDialogFragment
import io.melsator.auth.ui.content.view.OptionPickerDialogFragment
import io.melsator.auth.ui.content.view.OptionPickerItem
import io.melsator.auth.ui.overrideBackPress
import io.melsator.auth.utils.DefaultCallback
import io.melsator.auth.utils.ImagePicker
import io.melsator.auth.utils.MediaFile
import io.melsator.auth.utils.MediaSource
import io.melsator.common.extensions.setInputKeyboardEventListener
import io.melsator.common.extensions.toast
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.permissions.PermissionManager
import io.melsator.sdk.R
import io.melsator.sdk.base.SLRBaseFragment
import io.melsator.sdk.databinding.SlrFragmentAuthProfileEditBinding
import java.io.File
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class AuthProfileEditFragment : SLRBaseFragment(
    R.layout.slr_fragment_auth_profile_edit,
    SlrFragmentAuthProfileEditBinding::bind,
) {

    /**
     * Casts the base class's generic viewBinding to this layout's type; the cast holds because the
     * constructor passes this layout's bind function.
     */
    internal val binding: SlrFragmentAuthProfileEditBinding
        get() = viewBinding as SlrFragmentAuthProfileEditBinding

    /**
     * Lazy because requireContext only works once the fragment is attached, so the builder runs on
     * first camera or gallery use.
     */
    private val easyImage by lazy { ImagePicker.Builder(requireContext()).build() }
    private val permissionManager = PermissionManager.from(this)
    /**
     * Scoped to the parent fragment, so this screen reads and writes the same state as the parent
     * and its other children.
     */
    private val viewModel by viewModel<AuthProfileViewModel>(ownerProducer = { requireParentFragment() })

    /**
     * Single lazy instances, so the remove calls in setName and onPause detach the exact watcher
     * that was added.
     */
    private val nameTextWatcher by lazy { AuthProfileEditNameTextWatcher(fragment = this) }

    private val publicNameTextWatcher by lazy { AuthProfileEditPublicNameTextWatcher(fragment = this) }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is created.
     */
    private val pickMedia =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                lifecycleScope.launch {
                    cropPickedMedia(uri = uri)
                }
            } else {
                // A null uri means the picker closed without a selection.
                toast("Error on pick image")
            }
        }

    private val optionPickerOptions by lazy {
        AuthProfileEditOptionPickerOptions()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the tag that showPhotoOptions uses; a missing or null option in the
        // bundle is ignored.
        setFragmentResultListener("OptionPickerDialogFragment_REQUEST_KEY") { _, bundle ->
            val selectedOption =
                bundle.getSerializable("OptionPickerDialogFragment_RESPONSE_KEY") as OptionPickerItem?
            selectedOption?.let {
                onOptionPicked(it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        overrideBackPress(view)
        setupUI()
        bind()
    }

    private fun setupUI() {
        with(binding) {
            toolbar.toolbarTitle.setText(R.string.slr_edit_information)
            toolbar.toolbarNavButton.setOnClickListener {
                view?.findNavController()?.popBackStack()
            }
            profileAvatar.setOnClickListener {
                showPhotoOptions()
            }
            nextButton.setOnClickListener {
                // Sends the raw field texts, which may be null. Validation failures return as
                // OnUpdateNameError or OnUpdatePublicNameError events, handled in bind().
                viewModel.setNames(slNameET.text?.toString(), slPublicNameET.text?.toString())
            }
        }

        setInputKeyboardEventListener(SetupUiKeyboardListener(binding = binding))
    }

    private fun bind() {
        collectWhenStarted(viewModel.user) { bindUser(it) }

        // Any event type not matched below is dropped silently, because the when is a statement
        // with no else branch.
        collectWhenResumed(viewModel.viewEvents) { event ->
            when (event) {
                is SLRShowError -> toast(event.message)
                is OnUpdateNameError -> {
                    // The error is shown on the field's container, not on the EditText itself.
                    binding.slNameContainer.error = event.message
                }

                is OnUpdatePublicNameError -> {
                    binding.slPublicNameContainer.error = event.message
                }
            }
        }
    }

    // The tag keeps the id the field was last filled for, so the user's edits are not overwritten
    fun setName(id: String?, name: String?) = with(binding) {
        // Example: two emissions for id "a" fill the field once; a later emission for id "b"
        // refills it. The watcher is detached during the fill so the programmatic text does not
        // reach it, and setTextKeepState keeps the current selection.
        if (slNameET.tag != id) {
            slNameET.tag = id
            slNameET.removeTextChangedListener(nameTextWatcher)
            slNameET.setTextKeepState(name ?: "")
            slNameET.addTextChangedListener(nameTextWatcher)
        }
    }

    /**
     * Same tag-guarded refill as setName, applied to the public name field and its own watcher.
     */
    fun setPublicName(id: String?, name: String?) = with(binding) {
        if (slPublicNameET.tag != id) {
            slPublicNameET.tag = id
            slPublicNameET.removeTextChangedListener(publicNameTextWatcher)
            slPublicNameET.setTextKeepState(name ?: "")
            slPublicNameET.addTextChangedListener(publicNameTextWatcher)
        }
    }

    internal fun updateSaveButtonVisibility(
        name: String? = null,
        publicName: String? = null,
    ) = with(binding) {
        // A null argument falls back to the field's current text. A caller can then pass fresh
        // text for one field while the other is read from the view, for example name = "Al"
        // checked together with whatever is in the public name field.
        val isValidFullName = viewModel.isMinNameLengthValid(
            name = name ?: "${slNameET.text}",
        )

        val isValidPublicName = viewModel.isMinNameLengthValid(
            name = publicName ?: "${slPublicNameET.text}",
        )

        val isEnabled = isValidFullName && isValidPublicName
        nextButton.isEnabled = isEnabled
        // When disabled, the button is dimmed to 60% opacity.
        nextButton.alpha = if (isEnabled) 1f else .6f
    }

    internal fun launchCropper(file: File) {
        // Stores the file in the view model first, then shows the cropper as a child dialog of
        // this fragment.
        viewModel.loadTempAvatar(file)
        val fragment = ImageCropperDialogFragment()
        fragment.show(
            childFragmentManager,
            ImageCropperDialogFragment::class.java.simpleName,
        )
    }

    private fun takePhoto() {
        // On grant, the camera opens through ImagePicker and the photo returns via
        // onActivityResult.
        permissionManager.askPermission(
            permission = Manifest.permission.CAMERA,
            onSuccess = {
                easyImage.openCameraForImage(this)
            },
            onFail = {
                toast(getString(R.string.slr_common_photo_permission_camera))
            }
        )
    }

    private fun pickPhoto() {
        // On API 30 and above, the system photo picker runs with no permission prompt. Older
        // versions request storage permission and use ImagePicker's gallery, whose result arrives
        // in onActivityResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            pickMedia.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
            )
        } else {
            permissionManager.askPermission(
                permission = Manifest.permission.WRITE_EXTERNAL_STORAGE,
                onSuccess = {
                    easyImage.openGallery(this)
                },
                onFail = {
                    toast(getString(R.string.slr_common_photo_permission_storage))
                }
            )
        }
    }

    private fun showPhotoOptions() {
        // Without a loaded user, no dialog is shown.
        val user = viewModel.currentState.user ?: return
        val options = mutableListOf<OptionPickerItem>()
        // The delete entry is dropped when the avatar is null or empty, because there is nothing
        // to remove.
        options.addAll(
            optionPickerOptions.filterNot {
                it.text == R.string.slr_common_photo_pick_delete
                        && user.avatar.isNullOrEmpty()
            },
        )
        // Shown on parentFragmentManager, the same manager the onCreate result listener is
        // registered on, so the dialog's result reaches this fragment.
        OptionPickerDialogFragment.newInstance(
            title = getString(R.string.slr_common_photo_pick_title),
            options = ArrayList(options),
        ).show(
            parentFragmentManager,
            "OptionPickerDialogFragment_REQUEST_KEY",
        )
    }

    private fun onOptionPicked(option: OptionPickerItem) {
        // Options are matched by their string resource id; any other id does nothing.
        when (option.text) {
            R.string.slr_common_photo_pick_camera -> {
                takePhoto()
            }

            R.string.slr_common_photo_pick_gallery -> {
                pickPhoto()
            }

            R.string.slr_common_photo_pick_delete -> {
                // Passing null clears the avatar.
                viewModel.setUserAvatar(null)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Watchers were detached while paused, so the button state is recomputed from the current
        // field texts.
        binding.slNameET.addTextChangedListener(nameTextWatcher)
        binding.slPublicNameET.addTextChangedListener(publicNameTextWatcher)

        updateSaveButtonVisibility()
    }

    override fun onPause() {
        binding.slNameET.removeTextChangedListener(nameTextWatcher)
        binding.slPublicNameET.removeTextChangedListener(publicNameTextWatcher)
        super.onPause()
    }

    /**
     * Camera results and pre-API-30 gallery results from ImagePicker come back through this legacy
     * callback.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        easyImage.handleActivityResult(
            requestCode,
            resultCode,
            data,
            requireActivity(),
            object : DefaultCallback() {
                override fun onMediaFilesPicked(
                    imageFiles: Array<MediaFile>,
                    source: MediaSource,
                ) {
                    // Only the first file is cropped and any others are ignored; an empty array
                    // does nothing.
                    imageFiles.firstOrNull()?.file?.let {
                        launchCropper(file = it)
                    }
                }

                override fun onCanceled(source: MediaSource) {
                    // Called when the camera or gallery is closed without a picture.
                    toast("Take picture canceled")
                }
            }
        )
    }
}
