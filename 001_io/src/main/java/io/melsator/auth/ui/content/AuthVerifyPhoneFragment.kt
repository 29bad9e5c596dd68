/*
 * Drives the phone-number step of sign-in: the user picks a country from a searchable bottom
 * sheet, types a number, and submits it to a view model that is shared with the parent fragment.
 * onViewCreated installs the back handler, then setupUI wires the views, then bind subscribes to
 * the view model's countries, selected country and one-shot events. Showing and hiding the country
 * sheet also moves focus, the keyboard and the terms disclaimer together. hideCountryOverlayJob is
 * shared between showing and hiding so that a delayed hide cannot close a sheet that was just
 * reopened. An OnPhoneSubmitted event navigates to the PIN step.
 */
package io.melsator.auth.ui.content

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.findNavController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.SLRBottomSheetBehavior
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import io.melsator.auth.ui.overrideBackPress
import io.melsator.auth.utils.PhoneNumberInputAdapter
import io.melsator.common.extensions.defaultActionListener
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.hideKeyboard
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.setInputKeyboardEventListener
import io.melsator.common.extensions.showKeyboard
import io.melsator.common.extensions.toast
import io.melsator.common.extensions.visible
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.utils.SLRLog
import io.melsator.common.views.SLRDebounceTextWatcher
import io.melsator.sdk.R
import io.melsator.sdk.base.SLRBaseFragment
import io.melsator.sdk.base.uiScope
import io.melsator.sdk.databinding.SlrFragmentAuthVerifyPhoneBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class AuthVerifyPhoneFragment : SLRBaseFragment(
    R.layout.slr_fragment_auth_verify_phone,
    SlrFragmentAuthVerifyPhoneBinding::bind
) {
    /**
     * The owner is the parent fragment, so this view model instance and its state are shared with
     * any other fragment that resolves it through the same parent.
     */
    internal val viewModel by viewModel<AuthPhoneViewModel>(
        ownerProducer = {
            requireParentFragment()
        }
    )
    /**
     * The base class holds the binding untyped; this cast throws if the base was given a different
     * binding.
     */
    internal val binding: SlrFragmentAuthVerifyPhoneBinding
        get() = viewBinding as SlrFragmentAuthVerifyPhoneBinding
    internal val phoneAdapter by lazy { PhoneNumberInputAdapter() }
    private val countryPickerAdapter: CountryPickerAdapter by lazy {
        CountryPickerAdapter(
            onClick = CountryPickerSelectionHandler(this)
        )
    }
    /**
     * Holds the pending hide coroutine so that a later show or hide can cancel it before its
     * delayed second HIDDEN runs.
     */
    private var hideCountryOverlayJob: Job? = null

    private fun setupUI() {
        binding.toolbar.toolbarTitle.setText(R.string.slr_profile)
        binding.toolbar.toolbarNavButton.setOnClickListener {
            handleBackPress()
        }
        binding.countryToolbar.toolbarTitle.setText(R.string.slr_choose_country)
        binding.countryToolbar.toolbarNavButton.setOnClickListener {
            hideCountryOverlay()
        }
        binding.pickerBtn.setOnClickListener {
            showCountryOverlay()
        }
        // The countries' sheet starts hidden and is invisible while hidden, so its rows below the
        // screen take no taps; the picker shows it.
        getBottomSheetBehavior()?.apply {
            state = BottomSheetBehavior.STATE_HIDDEN
            addBottomSheetCallback(object : SLRBottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) bottomSheet.invisible()
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
            })
        }

        with(phoneAdapter) {
            bind(
                prefix = binding.inputPrefix,
                input = binding.input,
                userInputScope = uiScope,
                onChangeListener = MaterialButtonEnabler(binding.nextButton)
            )
        }
        binding.nextButton.setOnClickListener {
            val phoneNumber = checkPhoneNumber()
            if (phoneNumber != null) {
                // The field is cleared before submitting, and the submitted string is the country
                // code followed by the national significant number with no plus sign, e.g. code 44
                // and number 2071234567 give "442071234567".
                binding.input.setText(null)
                viewModel.submitPhoneNumber(
                    "${phoneNumber.countryCode}${PhoneNumberUtil.getInstance().getNationalSignificantNumber(phoneNumber)}"
                )
            }
        }
        binding.rv.adapter = countryPickerAdapter
        binding.searchCancelBtn.setOnClickListener {
            binding.searchET.setText(null)
            // The field was just cleared, so this requests countries with an empty query.
            viewModel.getCountries("${binding.searchET.text}")
        }
        binding.searchET.post {
            binding.searchET.defaultActionListener()
            // The query is read when the debounce fires, not when the key is pressed, so only the
            // latest text is sent.
            binding.searchET.addTextChangedListener(
                SLRDebounceTextWatcher(
                    debounce = 300L,
                    coroutineScope = uiScope,
                    onDebounce = { viewModel.getCountries(binding.searchET.text.toString()) }
                )
            )
        }
        setInputKeyboardEventListener(
            onKeyboardEvent = { isOpenKeyboard, _ ->
                binding.run {
                    // While the keyboard is open the disclaimer is hidden. When it closes, the
                    // disclaimer returns only if the sheet is not shown; a missing behavior counts
                    // as not shown.
                    if (isOpenKeyboard) {
                        tosDisclaimer.gone()
                    }
                    else if (getBottomSheetBehavior()?.isShown() != true) {
                        tosDisclaimer.visible()
                    }
                }
            }
        )
        binding.input.requestFocus()
        binding.input.showKeyboard()
    }

    private fun bind() {
        // A null list is shown as empty, and every new list scrolls back to the first row.
        collectWhenStarted(viewModel.countries) { countries ->
            countryPickerAdapter.setItems(countries.orEmpty())
            binding.rv.smoothScrollToPosition(0)
        }
        collectWhenStarted(viewModel.selectedCountry, CountryFlagBinder(this))
        // Events are handled only while the fragment is resumed, whereas the state flows above are
        // collected from started.
        collectWhenResumed(viewModel.viewEvents) { state ->
            when (state) {
                is SLRShowError -> toast(state.message)
                is OnPhoneSubmitted -> goToVerifyPin()
            }
        }
    }

    private fun showCountryOverlay() {
        // Cancels a pending hide so that its delayed HIDDEN does not close the sheet this call
        // opens.
        hideCountryOverlayJob?.cancel()

        with(binding) {
            input.clearFocus()
            input.hideKeyboard()
            overlaySheet.visible()
            getBottomSheetBehavior()?.state = BottomSheetBehavior.STATE_EXPANDED
            tosDisclaimer.gone()
        }
    }

    internal fun hideCountryOverlay() {
        hideCountryOverlayJob?.cancel()
        // Runs in a coroutine because the second hide waits on delay. Focus and keyboard go back
        // to the phone field before the sheet is hidden.
        hideCountryOverlayJob = uiScope.launch {
            binding.run {
                searchET.clearFocus()
                input.requestFocus()
                input.showKeyboard()
                getBottomSheetBehavior()?.state = BottomSheetBehavior.STATE_HIDDEN
                tosDisclaimer.visible()
                // hide the sheet once more after a short delay
                delay(100L)
                getBottomSheetBehavior()?.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }
    }

    /**
     * Returns null when both fields are empty or when parsing throws, so a click on next then does
     * nothing. The selected country's string is used as the default region.
     */
    private fun checkPhoneNumber(): Phonenumber.PhoneNumber? {
        val input = binding.input.text?.toString() ?: ""
        val prefix = binding.inputPrefix.text?.toString() ?: ""
        if (input.isEmpty() && prefix.isEmpty()) {
            return null
        }
        return kotlin.runCatching {
            PhoneNumberUtil.getInstance().parse("$prefix$input",
                                                viewModel.currentState.selectedCountry?.toString() ?: "")
        }.getOrNull()
    }

    /**
     * from throws when the sheet's layout params carry no BottomSheetBehavior; this returns null
     * instead, so callers' safe calls skip the sheet.
     */
    internal fun getBottomSheetBehavior(): SLRBottomSheetBehavior<ConstraintLayout>? {
        return try {
            SLRBottomSheetBehavior.from(binding.overlaySheet)
        } catch (e: Exception) {
            SLRLog.i("AuthVerifyPhoneFragment",
                      "BottomSheetBehavior was not found - it was not attached to container view")
            null
        }
    }

    private fun handleBackPress() {
        // Only a fully expanded sheet is closed by back. Any other state, including a missing
        // behavior, hides the keyboard and finishes the whole activity.
        if (getBottomSheetBehavior()?.state == BottomSheetBehavior.STATE_EXPANDED) {
            hideCountryOverlay()
        }
        else {
            view?.hideKeyboard()
            requireActivity().finish()
        }
    }

    private fun goToVerifyPin() {
        // Focus is cleared before leaving so the phone field does not keep the keyboard.
        binding.input.clearFocus()
        view
            ?.findNavController()
            ?.navigate(
                AuthVerifyPhoneFragmentDirections
                    .actionFragmentAuthVerifyPhoneToFragmentAuthVerifyPin()
            )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The back override is registered before the UI is wired. setupUI runs before bind so the
        // list adapter is attached before countries arrive.
        overrideBackPress(view) {
            handleBackPress()
        }
        setupUI()
        bind()
    }
}
