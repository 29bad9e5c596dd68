package io.melsator.sdk.model.games

/**
 * Correct and incorrect feedback satisfy FeedbackQuestionOptions; points is a Long, unlike the Int
 * counts in MelsaTorGamesPoints.
 */
data class TriviaQuestionOptions(
    override val correct: AnswerFeedback,
    override val incorrect: AnswerFeedback,
    val points: Long
) : QuestionOptions, FeedbackQuestionOptions
