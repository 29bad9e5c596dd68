/*
 * Drives a phone-number sign-in screen: it loads countries and a default selection, requests a
 * code for a number, runs a resend countdown and verifies the code. All screen data lives in one
 * PhoneState that the exposed flows slice, changes go through updateState, and outcomes reach the
 * UI as view events. Resend and verification only act once a successful code request has stored a
 * phone number.
 */
package io.melsator.auth.ui.content

import androidx.lifecycle.viewModelScope
import io.melsator.auth.repository.auth.DemoAuthRepo
import io.melsator.auth.repository.country.Country
import io.melsator.auth.repository.country.CountryRepo
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.extensions.toErrorMessage
import io.melsator.common.mvi.SLRShowError
import io.melsator.common.mvi.SLRViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

private const val TIMER_SECONDS = 20

private const val TIMER_INTERVAL = 1000L // 1 second

internal class AuthPhoneViewModel(
    internal val authRepo: DemoAuthRepo,
    private val repo: CountryRepo,
    private val coroutineDispatcherProvider: SLRCoroutineDispatcherProvider,
) : SLRViewModel<PhoneState>(PhoneState(), coroutineDispatcherProvider) {

    /**
     * Each flow exposes one PhoneState field through stateSlice.
     */
    val phoneNumber: Flow<String?> = stateSlice { it.phoneNumber }
    val secondsLeft: Flow<Int> = stateSlice { it.secondsLeft }
    val countries: Flow<List<Country>?> = stateSlice { it.countries }
    val selectedCountry: Flow<Country?> = stateSlice { it.selectedCountry }

    /**
     * These are kept so that a new countdown or country query cancels the one still running.
     */
    private var resendJob: Job? = null
    private var countriesJob: Job? = null

    init {
        getCountries("")
        fetchDefaultCountry()
    }

    // Restarts the resend countdown and decreases it once per second for 20 seconds.
    internal fun startResentTimer(){
        // Cancelling first stops two loops from each subtracting a second on every tick, so a
        // second start resets the countdown to 20 and runs it again.
        resendJob?.cancel()
        resendJob = viewModelScope.launch {
            updateState { resetTimerUpdate(this) }
            repeat(20){
                delay(1000L)
                // This reads the latest state, so starting from 20 the twentieth tick writes 0,
                // and the check skips any value below zero.
                val left = currentState.secondsLeft - 1
                if (left >= 0) updateState { secondsUpdate(left)(this) }
            }
        }
    }

    private fun fetchDefaultCountry() = viewModelScope.launch {
        repo.getDefaultCountry()
            .consume { country ->
                updateState { copy(selectedCountry = country) }
            }
    }

    fun getCountries(query: String) {
        countriesJob?.cancel()
        countriesJob = viewModelScope.launch {
            // Only a successful query replaces the list, so a failed query keeps the previous one.
            repo.getCountries(query).onSuccess { countries ->
                updateState { copy(countries = countries) }
            }
        }
    }

    fun selectCountry(country: Country) {
        updateState { selectCountryUpdate(country)(this) }
    }

    fun submitPhoneNumber(phoneNumber: String) = viewModelScope.launch {
        // The number is stored only after the code request succeeds, so resend and verification
        // always use a number that was accepted.
        sendPhoneNumber(phoneNumber)
    }

    fun resubmitPhoneNumber() {
        // Does nothing when no number is stored, for example after selectCountry has cleared it.
        currentState.phoneNumber?.let {
            submitPhoneNumber(it)
        }
    }

    fun submitVerificationCode(code: String) {
        currentState.phoneNumber?.let { phoneNumber ->
            viewModelScope.launch {
                authRepo.login(
                    phoneNumber, code
                ).onFailure {
                    _viewEvents.trySend(SLRShowError(it.toErrorMessage()))
                }.onSuccess {
                    _viewEvents.send(OnCodeVerified(it))
                }
            }
        }
    }
}
