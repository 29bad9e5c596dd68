/*
 * Reacts to an emitted question only once it is closed: it stops the countdown, refetches the
 * closed question and replaces the view state with one built from it, carrying the current
 * notification colour.
 */
package io.melsator.sdk.games.question

import io.melsator.sdk.model.games.Question

private class QuestionCloseHandler(
    private val viewModel: QuestionViewModel,
    private val predictionId: String,
    private val backToPickHistory: Boolean
) {

    suspend fun invoke(emitted: Question) {
        if (!emitted.isClosed) return
        viewModel.timerJob?.cancel()
        // A null result from the repository leaves the state untouched, although the timer has
        // already been cancelled.
        viewModel.gamesRepo.getQuestion(predictionId, isClosed = true)?.let { question ->
            val state = createStateFromQuestion(
                question,
                isClosed = true,
                backToPickHistory = backToPickHistory
            ).copy(
                notificationColor = (viewModel.gamesRepo.gamesSettings.value)?.notificationColor
            )
            viewModel.updateState { state }
        }
    }
}
