/*
 * Keeps the profile screen's state, which holds the signed-in user, and exposes that user as an
 * observable slice. Analytics calls are delegated to the injected repository, so the view model
 * can be used anywhere an AnalyticsRepo is expected.
 */
package io.melsator.sdk.profile

import androidx.lifecycle.viewModelScope

import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.SLRViewModel
import io.melsator.sdk.repository.analytics.AnalyticsRepo
import io.melsator.sdk.repository.auth.AuthRepo

import kotlinx.coroutines.launch

internal class ProfileViewModel(
    private val analyticsRepo: AnalyticsRepo,
    private val authRepo: AuthRepo,
    val coroutineDispatcherProvider: SLRCoroutineDispatcherProvider,
) : SLRViewModel<State>(State(), coroutineDispatcherProvider), AnalyticsRepo by analyticsRepo {
    val user = stateSlice { it.user }

    init {
        // Keep the state's user in sync with the signed-in user
        viewModelScope.launch {
            // The collection runs in viewModelScope, so it stops when the view model is cleared.
            authRepo.currentUser.collect { user -> updateState { copy(user = user) } }
        }
    }
}
