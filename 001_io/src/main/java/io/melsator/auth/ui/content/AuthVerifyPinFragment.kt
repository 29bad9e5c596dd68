/*
 * Runs the PIN-check step of phone verification, using the view model it shares with its parent
 * fragment. The view model's phone number, seconds-left and view-event streams drive the UI. A
 * completed code and the resend button send actions back to it. Once the code is verified, the
 * user's name fields decide the next screen: private name input, public name input, or back to the
 * profile screen. Each route shows success for one second before leaving.
 */
package io.melsator.auth.ui.content

import android.os.Bundle
import android.view.View
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import com.google.i18n.phonenumbers.PhoneNumberUtil
import io.melsator.auth.repository.auth.hasName
import io.melsator.auth.repository.auth.hasPublicName
import io.melsator.auth.ui.overrideBackPress
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.showKeyboard
import io.melsator.common.mvi.SLRShowError
import io.melsator.sdk.R
import io.melsator.sdk.base.SLRBaseFragment
import io.melsator.sdk.base.uiScope
import io.melsator.sdk.databinding.SlrFragmentAuthVerifyPinBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class AuthVerifyPinFragment : SLRBaseFragment(
    contentLayoutId = R.layout.slr_fragment_auth_verify_pin,
    viewBinder = SlrFragmentAuthVerifyPinBinding::bind
) {

    // shared with the parent fragment
    private val viewModel by viewModel<AuthPhoneViewModel>(ownerProducer = { requireParentFragment() })

    /**
     * The base class holds the binding without a specific type; this cast relies on the viewBinder
     * passed to the constructor.
     */
    private val binding: SlrFragmentAuthVerifyPinBinding
        get() = viewBinding as SlrFragmentAuthVerifyPinBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        overrideBackPress(view)
        setupUi()
        bind()
    }

    private fun bind() {
        viewModel.phoneNumber.collectWhenStarted {
            it?.let { str ->
                val formatted = runCatching {
                    val util = PhoneNumberUtil.getInstance()
                    // The leading plus lets the parser find the country from the number itself, so
                    // no default region is given. Any parse or format failure is caught and leaves
                    // the label's number empty.
                    util.format(util.parse("+$str", null), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
                }.getOrNull() ?: ""
                binding.infoLabelTV.text = getString(R.string.slr_auth_pin_label, formatted)
            }
        }

        viewModel.secondsLeft.collectWhenStarted {
            // Zero means the countdown is over and a resend is allowed. Any other value keeps the
            // button disabled and shows how many seconds remain.
            if (it == 0) {
                binding.resendActionBT.isEnabled = true
                binding.resendActionBT.setText(R.string.slr_auth_resend_action)
            } else {
                binding.resendActionBT.isEnabled = false
                binding.resendActionBT.text = getString(R.string.slr_auth_resend_elapsed, it.toString())
            }
        }

        viewModel.viewEvents.collectWhenResumed {
            when (it) {
                is SLRShowError -> binding.verifyCodeView.showError()
                is OnCodeVerified -> {
                    // The private name is checked first, so a user missing both names goes to the
                    // private name screen. Only a user with both names returns to the profile.
                    when {
                        !it.user.hasName() -> goToNameInputScreen(isPublic = false)
                        !it.user.hasPublicName() -> goToNameInputScreen(isPublic = true)
                        else -> goToProfileScreen()
                    }
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun goToNameInputScreen(isPublic: Boolean) {
        uiScope.launch {
            binding.verifyCodeView.showSuccess()
            // Gives the success state one second on screen. The view may be gone after this pause,
            // so the later calls go through view?.
            delay(1000)
            view?.hideKeyboard()
            // Popping to fragmentProfile without removing it clears the verification screens.
            // Pressing back from the name screen then returns to the profile.
            val options = NavOptions.Builder()
                .setPopUpTo(R.id.fragmentProfile, false)
                .setEnterAnim(R.anim.slr_slide_from_right)
                .setExitAnim(R.anim.slr_slide_to_left)
                .setPopEnterAnim(R.anim.slr_slide_from_left)
                .setPopExitAnim(R.anim.slr_slide_to_right)
                .build()
            view?.findNavController()?.navigate(
                if (isPublic)
                    AuthVerifyPinFragmentDirections.actionFragmentAuthVerifyPinToFragmentAuthPublicUsername()
                else
                    AuthVerifyPinFragmentDirections.actionFragmentAuthVerifyPinToFragmentAuthUsername(),
                navOptions = options
            )
        }
    }

    @Suppress("DEPRECATION")
    private fun goToProfileScreen() {
        uiScope.launch {
            binding.verifyCodeView.showSuccess()
            delay(1000)
            view?.hideKeyboard()
            // Removes every entry above fragmentProfile and keeps the profile itself, so it ends
            // up at the top of the stack.
            view?.findNavController()
                ?.popBackStack(R.id.fragmentProfile, false)
        }
    }

    private fun setupUi() {
        binding.toolbar.toolbarTitle.setText(R.string.slr_profile)
        // The toolbar back button pops only this screen, unlike the success routes, which pop back
        // to the profile.
        binding.toolbar.toolbarNavButton.setOnClickListener {
            view?.findNavController()?.popBackStack()
        }

        // A null code is ignored, so only a non-null code reaches the view model.
        binding.verifyCodeView.onComplete = { code: String? ->
            code?.let { viewModel.submitVerificationCode(it) }
        }
        binding.resendActionBT.setOnClickListener {
            viewModel.resubmitPhoneNumber()
        }
        showKeyboard(binding.verifyCodeView)
    }
}
