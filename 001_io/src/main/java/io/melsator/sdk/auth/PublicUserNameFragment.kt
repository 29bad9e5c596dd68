/*
 * Runs an overlay screen where the user types a public user name and submits it to the view model.
 * The view model checks the name and reports back through two streams: nameError swaps the
 * description for an error message, and viewEvents either shows a toast or closes the screen once
 * the name is saved. While the screen is resumed, a text watcher clears any error and enables or
 * dims the next button on each edit. onViewCreated runs setupUI before bind, and the watcher is
 * added in onResume and removed in onPause.
 */
package io.melsator.sdk.auth

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.gone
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
import io.melsator.sdk.databinding.SlrFragmentPublicUsernameBinding
import io.melsator.sdk.overlay.OverlayFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class PublicUserNameFragment : OverlayFragment(
    R.layout.slr_fragment_public_username,
    SlrFragmentPublicUsernameBinding::bind
) {

    internal val viewModel: UserNameViewModel by viewModel()

    private val binding: SlrFragmentPublicUsernameBinding
        get() = viewBinding as SlrFragmentPublicUsernameBinding

    private fun setupUI() {
        with(binding) {
            root.setOnClickListener { hideKeyboard(view) }

            this.slTitle.apply {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    // Portrait screens get a 32dp top margin on the title and other orientations
                    // get 16dp.
                    topMargin = if (root.context.isScreenPortrait()) 32f.dp else 16f.dp
                }
            }

            setInputKeyboardEventListener(onStateChanged = {
                slNextBtn.invisibleIf(it)
            })

            slNextBtn.setOnClickListener {
                // A null text is passed as is, and the view model decides whether the name is
                // accepted.
                viewModel.setPublicUserName(binding.slInputET.text?.toString())
            }
        }
    }

    private fun bind() {
        // A null error hides the message and shows the description again.
        collectWhenStarted(viewModel.nameError) { error ->
            error?.let { showInputError(it) } ?: hideInputError()
        }
        collectWhenResumed(viewModel.viewEvents) { event ->
            when (event) {
                is SLRShowError -> {
                    toast(event.message)
                }

                is OnNameSaved -> {
                    // If no SDK host is found, the screen stays open.
                    findSdkHost()?.navigator?.popBackStack()
                }
            }
        }
    }

    /**
     * The watcher is lazy so that onPause removes the same instance that onResume added.
     */
    private val textWatcher: TextWatcher by lazy {
        object : DefaultTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                viewModel.hideNameError()
                updateButtonVisibility(s.toString())
            }
        }
    }

    /**
     * With no argument, the check reads the field's current text. A disabled button is dimmed to
     * 0.6 alpha.
     */
    internal fun updateButtonVisibility(text: String? = null) {
        val name = (text ?: binding.slInputET.text?.toString())
        val isValid = viewModel.isMinNameLengthValid(name)
        binding.slNextBtn.isEnabled = isValid
        binding.slNextBtn.alpha = if (isValid) 1f else 0.6f
    }

    private fun showInputError(message: String) {
        with(binding) {
            slInputErrorTV.text = message
            slDescription.gone()
            slInputErrorTV.visible()
        }
    }

    private fun hideInputError() {
        with(binding) {
            slInputErrorTV.gone()
            slDescription.visible()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        bind()
    }

    override fun onResume() {
        super.onResume()
        binding.slInputET.addTextChangedListener(textWatcher)
        // Syncs the button with any text already in the field before the first edit arrives.
        updateButtonVisibility()
    }

    override fun onPause() {
        binding.slInputET.removeTextChangedListener(textWatcher)
        super.onPause()
    }

    /**
     * Back hides the whole overlay rather than popping this screen.
     */
    override fun onBackPressed(view: View?) {
        findSdkHost()?.hideOverlay()
    }

}
