/*
 * A screen where the user picks a public user name. Typing clears any shown error and enables the
 * next button only when the view model accepts the length; pressing it sends the text to a view
 * model shared with the parent fragment. That view model's events then show a toast, an inline
 * error, or return to the profile screen. Back, from the toolbar or the system, closes the whole
 * activity.
 */
package io.melsator.auth.ui.content

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.navigation.findNavController
import io.melsator.auth.ui.overrideBackPress
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.invisibleIf
import io.melsator.common.extensions.setInputKeyboardEventListener
import io.melsator.common.extensions.toast
import io.melsator.common.extensions.visible
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.views.tools.DefaultTextWatcher
import io.melsator.sdk.R
import io.melsator.sdk.base.SLRBaseFragment
import io.melsator.sdk.databinding.SlrFragmentAuthPublicUsernameBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class AuthPublicUserNameFragment :
    SLRBaseFragment(R.layout.slr_fragment_auth_public_username, SlrFragmentAuthPublicUsernameBinding::bind) {

    private val binding get() = viewBinding as SlrFragmentAuthPublicUsernameBinding

    /**
     * Scoping to the parent fragment means sibling screens under the same parent get this same
     * view model instance.
     */
    private val viewModel: AuthProfileViewModel by viewModel(
        ownerProducer = { requireParentFragment() })

    private val textWatcher: TextWatcher by lazy {
        object : DefaultTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                hideInputError()
                updateButtonVisibility(s.toString())
            }
        }
    }

    private fun handleBackPress() {
        view?.hideKeyboard()
        requireActivity().finish()
    }

    private fun setupUi() = binding.run {
        toolbar.toolbarTitle.setText(R.string.slr_profile)

        toolbar.toolbarNavButton.setOnClickListener {
            handleBackPress()
        }

        inputET.setSelection(0)

        nextButton.setOnClickListener {
            viewModel.setPublicUserName(inputET.text?.toString())
        }

        // The next button's visibility follows the keyboard flag, so it is hidden whenever the
        // listener reports true.
        setInputKeyboardEventListener {
            nextButton.invisibleIf(it)
        }

        // Tapping the empty background dismisses the keyboard.
        root.isFocusable = false
        root.setOnClickListener {
            hideKeyboard(view)
        }

        // Returns Unit so setupUi does not return the value of the last listener call.
        Unit
    }

    private fun bind() {
        viewModel.viewEvents.collectWhenResumed { event ->
            when (event) {
                is SLRShowError -> toast(event.message)
                is OnUpdatePublicNameError -> showInputError(event.message)
                is OnPublicNameSaved -> goToProfileScreen()
                else -> {}
            }
        }
    }

    private fun goToProfileScreen() {
        view?.hideKeyboard()
        // inclusive = false keeps the profile destination and pops only what lies above it.
        view?.findNavController()?.popBackStack(destinationId = R.id.fragmentProfile, inclusive = false)
    }

    /**
     * With no argument it reads the field's current text, letting onResume sync the button with
     * text already present.
     */
    private fun updateButtonVisibility(text: String? = null) = binding.run {
        val value = text ?: inputET.text?.toString()
        val isEnabled = viewModel.isMinNameLengthValid(value)
        nextButton.isEnabled = isEnabled
        nextButton.alpha = if (isEnabled) 1.0f else 0.6f
    }

    private fun showInputError(message: String?) = binding.run {
        inputErrorTV.setText(message)
        inputErrorTV.visible()
    }

    private fun hideInputError() = binding.run {
        inputErrorTV.gone()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        overrideBackPress(view) { handleBackPress() }

        setupUi()
        bind()
    }

    override fun onResume() {
        super.onResume()

        // The lazy watcher is one shared instance, so the removal in onPause detaches exactly what
        // was added here and resumes never stack duplicate watchers.
        binding.inputET.addTextChangedListener(textWatcher)

        updateButtonVisibility()
    }

    override fun onPause() {
        binding.inputET.removeTextChangedListener(textWatcher)

        super.onPause()
    }

}
