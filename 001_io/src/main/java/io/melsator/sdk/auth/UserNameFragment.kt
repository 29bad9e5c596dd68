/*
 * Collects a user name on an overlay screen and leaves every check and save to the view model.
 * Typing clears any shown name error and re-checks the length to enable the next button. Pressing
 * next submits the field's text. The view model's error flow then swaps an error message in for
 * the description, and its one-off events either show a toast or pop this screen once the name is
 * saved. The text watcher is attached only between resume and pause.
 */
package io.melsator.sdk.auth

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.invisibleIf
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.setInputKeyboardEventListener
import io.melsator.common.extensions.toast
import io.melsator.common.extensions.visible
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.views.tools.DefaultTextWatcher
import io.melsator.sdk.R
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentUsernameBinding
import io.melsator.sdk.overlay.OverlayFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class UserNameFragment :
    OverlayFragment(R.layout.slr_fragment_username, SlrFragmentUsernameBinding::bind) {

    private val viewModel: UserNameViewModel by viewModel()

    private val binding: SlrFragmentUsernameBinding
        get() = viewBinding as SlrFragmentUsernameBinding

    /**
     * Lazy, so onPause removes the same instance that onResume added; creating a new watcher each
     * time would leave the old one attached.
     */
    private val textWatcher: TextWatcher by lazy {
        object : DefaultTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                viewModel.hideNameError()
                updateButtonVisibility(s.toString())
            }
        }
    }

    private fun setupUI() {
        binding.apply {
            root.setOnClickListener {
                hideKeyboard(view)
            }
            slTitle.layoutParams = (slTitle.layoutParams as ConstraintLayout.LayoutParams).apply {
                // Portrait gives the title a 32 dp top margin, landscape 16 dp.
                topMargin = if (root.context.isScreenPortrait()) 32f.dp else 16f.dp
            }
            // Hide the next button while the keyboard is shown
            this@UserNameFragment.setInputKeyboardEventListener {
                slNextBtn.invisibleIf(it)
            }
            slNextBtn.setOnClickListener {
                viewModel.setUserName(slInputET.text?.toString())
            }
        }
    }

    private fun bind() {
        collectWhenStarted(viewModel.nameError) { errorMessage ->
            if (errorMessage != null) {
                showInputError(errorMessage)
            } else {
                hideInputError()
            }
        }
        collectWhenResumed(viewModel.viewEvents) { event ->
            when (event) {
                is SLRShowError -> {
                    toast(event.message)
                }

                is OnNameSaved -> {
                    // A saved name pops this screen off the host's back stack; other event types
                    // are ignored.
                    findSdkHost()?.navigator?.popBackStack()
                }

                else -> {}
            }
        }
    }

    // Helper methods
    private fun updateButtonVisibility(text: String? = null) {
        // Called with no argument from onResume, it falls back to the field's current text, so the
        // button matches any text already present before the watcher was attached.
        val isEnabled = viewModel.isMinNameLengthValid(text ?: binding.slInputET.text?.toString())

        binding.slNextBtn.apply {
            this.isEnabled = isEnabled
            // A disabled button stays visible but dimmed to 0.6 alpha.
            alpha = if (isEnabled) 1.0f else 0.6f
        }
    }

    private fun showInputError(message: String) {
        binding.slInputErrorTV.text = message
        // The error message takes the description's place, and hideInputError swaps them back.
        binding.slDescription.gone()
        binding.slInputErrorTV.visible()
    }

    private fun hideInputError() {
        binding.slInputErrorTV.gone()
        binding.slDescription.visible()
    }

    // lifecycle callbacks
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        bind()
    }

    override fun onResume() {
        super.onResume()
        binding.slInputET.addTextChangedListener(textWatcher)
        updateButtonVisibility()
    }

    override fun onPause() {
        binding.slInputET.removeTextChangedListener(textWatcher)
        super.onPause()
    }

    override fun onBackPressed(view: View?) {
        // Back hides the whole overlay instead of popping this screen.
        findSdkHost()?.hideOverlay()
    }
}
