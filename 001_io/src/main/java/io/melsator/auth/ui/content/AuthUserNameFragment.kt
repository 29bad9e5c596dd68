/*
 * Collects a user name inside a parent fragment and shares that parent's AuthProfileViewModel.
 * Typing clears any shown error and enables the next button only when the view model accepts the
 * name's length. Pressing next sends the text to setUserName. The view model then answers through
 * viewEvents with an error or OnNameSaved. After a save, the user goes to the public-name screen
 * if they still lack a public name, and back to the profile screen otherwise.
 */
package io.melsator.auth.ui.content

import android.os.Bundle
import android.text.Editable
import android.view.View
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import io.melsator.auth.repository.auth.hasPublicName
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
import io.melsator.sdk.databinding.SlrFragmentAuthUsernameBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class AuthUserNameFragment : SLRBaseFragment(
	R.layout.slr_fragment_auth_username,
	SlrFragmentAuthUsernameBinding::bind
) {

	private val binding: SlrFragmentAuthUsernameBinding
		get() = viewBinding as SlrFragmentAuthUsernameBinding
	// shared with the parent fragment
	private val viewModel: AuthProfileViewModel by viewModel(
		ownerProducer = { requireParentFragment() }
	)

	/**
	 * Lazy keeps one watcher instance, so onPause removes the same object that onResume added.
	 */
	private val textWatcher by lazy {
		object : DefaultTextWatcher() {
			override fun afterTextChanged(s: Editable?) {
				hideInputError()
				updateButtonVisibility(s.toString())
			}
		}
	}

	/**
	 * Both the system back press and the toolbar button close the whole activity instead of
	 * popping this screen.
	 */
	private fun handleBackPress() {
		view?.hideKeyboard()
		requireActivity().finish()
	}

	private fun setupUi() {
		binding.toolbar.toolbarTitle.setText(R.string.slr_profile)
		binding.toolbar.toolbarNavButton.setOnClickListener { handleBackPress() }
		binding.inputET.setSelection(0)
		binding.nextButton.setOnClickListener {
			viewModel.setUserName(binding.inputET.text?.toString())
		}
		setInputKeyboardEventListener { visible ->
			binding.nextButton.invisibleIf(visible)
		}
		// Tapping the root background dismisses the keyboard.
		binding.root.isFocusable = false
		binding.root.setOnClickListener {
			hideKeyboard(view)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		overrideBackPress(view) { handleBackPress() }
		setupUi()
		bind()
	}

	private fun bind() {
		collectWhenResumed(viewModel.viewEvents) { event ->
			when (event) {
				is SLRShowError -> toast(event.message)
				is OnUpdateNameError -> showInputError(event.message)
				is OnNameSaved -> {
					// The cast needs currentState to be a ProfileState here; any other state type
					// throws ClassCastException.
					if (!(viewModel.currentState as ProfileState).user.hasPublicName()) {
						goToNameInputScreen()
					} else {
						goToProfileScreen()
					}
				}
			}
		}
	}

	private fun goToProfileScreen() {
		view?.hideKeyboard()
		val popToR = R.id.fragmentProfile
		// Passing false keeps fragmentProfile on the stack and removes only the screens above it.
		view?.findNavController()?.popBackStack(popToR, false)
	}

	private fun goToNameInputScreen() {
		view?.hideKeyboard()
		val popToR = R.id.fragmentProfile
		// Popping up to fragmentProfile, not inclusive, means back from the public-name screen
		// lands on the profile screen rather than here.
		val options = NavOptions.Builder()
			.setPopUpTo(popToR, false)
			.setEnterAnim(R.anim.slr_slide_from_right)
			.setExitAnim(R.anim.slr_slide_to_left)
			.setPopEnterAnim(R.anim.slr_slide_from_left)
			.setPopExitAnim(R.anim.slr_slide_to_right)
			.build()
		val action = AuthUserNameFragmentDirections.actionFragmentAuthUsernameToFragmentAuthPublicUsername()
		view?.findNavController()?.navigate(action, options)
	}

	override fun onResume() {
		super.onResume()
		// The watcher is detached while paused, so the call with no argument re-reads the field to
		// bring the button up to date.
		binding.inputET.addTextChangedListener(textWatcher)
		updateButtonVisibility()
	}

	override fun onPause() {
		binding.inputET.removeTextChangedListener(textWatcher)
		super.onPause()
	}

	private fun updateButtonVisibility(text: String? = null) {
		// A null argument falls back to the field's current text; the watcher always passes the
		// edited text.
		val textStr = text ?: binding.inputET.text.toString()
		val formValid = viewModel.isMinNameLengthValid(textStr)
		binding.nextButton.isEnabled = formValid
		// An invalid name dims the button to 0.6 alpha and disables it.
		binding.nextButton.alpha = if (formValid) 1f else 0.6f
	}

	private fun showInputError(message: String?) {
		binding.inputErrorTV.text = message
		binding.inputErrorTV.visible()
	}

	private fun hideInputError() {
		binding.inputErrorTV.gone()
	}
}
