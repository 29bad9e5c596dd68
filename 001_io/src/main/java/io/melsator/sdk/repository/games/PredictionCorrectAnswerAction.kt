/*
 * Turns a known correct answer for a prediction question into an in-app result notification, then
 * refreshes the user's game state. The question's existing notification is copied with the correct
 * answer's text as its description and the question's subject as its title. The steps run in
 * sequence: notify, mark the result as notified, reload the score, then reload the leaderboard.
 */
package io.melsator.sdk.repository.games

import io.melsator.sdk.model.games.Question
import io.melsator.sdk.model.games.QuestionAnswer
import io.melsator.sdk.model.notifications.NotificationType

internal class PredictionCorrectAnswerAction(
    private val mQuestion: Question,
    private val correctAnswer: QuestionAnswer,
    private val impl: GamesRepoImpl,
    private val questionId: String
) {
    suspend fun invoke() {
        // A question without a notification gets no notification and no refreshes.
        val notification = mQuestion.notification
            ?: return
        val updatedNotification = notification
            .copy(description = correctAnswer.text, title = mQuestion.subject)
        impl.inAppNotificationsService
            .notifyPrediction(
                question = mQuestion
                    .copy(
                        notification = updatedNotification
                    ),
                type = NotificationType.PredictionResult,
                data = updatedNotification
            )
        impl
            .setResultNotified(questionId = this@PredictionCorrectAnswerAction.questionId)
        impl
            .fetchGamesScore(plusPoints = updatedNotification.points, delay = 14500L)
        impl
            .fetchLeaderboard(clearCache = true)
    }
}
