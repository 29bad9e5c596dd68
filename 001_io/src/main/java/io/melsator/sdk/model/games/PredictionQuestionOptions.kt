/*
 * Serializable pair of feedback for correct and incorrect prediction answers, meeting both options
 * interfaces.
 */
package io.melsator.sdk.model.games

import kotlinx.serialization.Serializable

@Serializable
data class PredictionQuestionOptions(
    override val correct: AnswerFeedback,
    override val incorrect: AnswerFeedback
) : QuestionOptions, FeedbackQuestionOptions
