/*
 * Starts with an empty whoswatching State as its screen state and hands answer submissions to
 * GamesRepo.
 */
package io.melsator.sdk.web

import androidx.lifecycle.viewModelScope
import io.melsator.common.dispatcher.SLRCoroutineDispatcherProvider
import io.melsator.common.mvi.SLRViewModel
import io.melsator.sdk.repository.games.GamesRepo
import kotlinx.coroutines.launch

internal class WebViewModel(
    private val dispatcherProvider: SLRCoroutineDispatcherProvider,
    private val gamesRepo: GamesRepo,
) : SLRViewModel<io.melsator.sdk.whoswatching.State>(io.melsator.sdk.whoswatching.State(), dispatcherProvider) {

    fun submitAnswer(questionId: String, answerId: String) {
        viewModelScope.launch {
            // Runs in viewModelScope, so the call is cancelled if the view model is cleared first;
            // both trailing arguments are passed as null.
            gamesRepo.submit(questionId, answerId, null, null)
        }
    }
}
