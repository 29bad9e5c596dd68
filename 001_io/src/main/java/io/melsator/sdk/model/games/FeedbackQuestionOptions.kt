/*
 * Implementers supply one AnswerFeedback for correct answers and another for incorrect answers.
 */
package io.melsator.sdk.model.games

interface FeedbackQuestionOptions {
    val correct: AnswerFeedback
    val incorrect: AnswerFeedback
}
