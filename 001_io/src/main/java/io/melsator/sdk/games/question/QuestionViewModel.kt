package io.melsator.sdk.games.question

import io.melsator.common.utils.SLRLog
import io.melsator.sdk.model.analytics.TopicType
import io.melsator.sdk.model.games.FeedbackQuestionOptions
import io.melsator.sdk.model.games.Question
import io.melsator.sdk.model.games.QuestionImages
import io.melsator.sdk.model.games.QuestionLayout
import io.melsator.sdk.model.games.QuestionType

internal const val TAG = "QuestionViewModel"

private const val RESULT_ANIMATION_DELAY = 100L
private const val MORE_TO_COME_TIMEOUT = 3000L

internal fun createStateFromQuestion(
    question: Question,
    showAllPredictionsResults: Boolean,
    backToPickHistory: Boolean
): State {
    val headTitle = (question.options as? FeedbackQuestionOptions)?.correct?.title
    val headDescription = (question.options as? FeedbackQuestionOptions)?.correct?.description
    val followUpTitle = (question.options as? FeedbackQuestionOptions)?.incorrect?.title
    val followUpDescription = (question.options as? FeedbackQuestionOptions)?.incorrect?.description
    val trivia = QuestionType.TRIVIA
    // A resolved or closed trivia question is shown as a result even with no answer, and then
    // myPoints is forced to 0.
    val triviaResultNoAnswers = question.type == trivia && (question.resolved || question.closed)
    // Only an open, unanswered trivia question gets a countdown; the auto-hide timeout in
    // milliseconds becomes whole seconds, e.g. 15500 becomes 15. Any other case gives 0.
    val followUpTimeout =
        if (question.type == trivia && question.result == null && !question.closed && !question.resolved)
            (question.appearance.autoHideTimeout / 1000).toInt()
        else
            0
    return State(
        id = question.id,
        type = toType(question.type, question.result != null),
        label = question.subject,
        answers = question.answers.sortedBy { it.id }
            .map { answer ->
                PredictionVariant(
                    answer = answer.id,
                    answerIconSize = question.appearance.images.iconSize(),
                    label = answer.text,
                    selected = answer.selected,
                    icon = answer.icon,
                    points = if (question.type == QuestionType.PREDICTIONS && answer.points >= 0) answer.points else -1,
                    percentage = answer.percentage,
                    correct = answer.correct,
                    closed = showAllPredictionsResults
                )
            },
        selectedId = when (question.type) {
            // For trivia, a result existing counts as a selection; polls and predictions check the
            // answers' own selected flags.
            QuestionType.TRIVIA -> question.result != null
            QuestionType.POLL -> question.answers.any { it.selected }
            QuestionType.PREDICTIONS -> question.answers.any { it.selected }
            else -> false
        },
        result = question.result,
        sponsor = question.sponsorLogo,
        backgroundColor = question.appearance.primaryColor,
        resultLayout = question.appearance.layout.toAnswerViewType(),
        triviaResultNoAnswers = triviaResultNoAnswers,
        timeout = followUpTimeout,
        followUpTimeout = followUpTimeout,
        showAllPredictionsResults = showAllPredictionsResults,
        history = backToPickHistory,
        showCorrect = !showAllPredictionsResults && question.result != null,
        headTitle = headTitle,
        headDescription = headDescription,
        followUpTitle = followUpTitle,
        followUpDescription = followUpDescription,
        points = question.points,
        myPoints = if (triviaResultNoAnswers) 0 else question.points,
        closed = question.closed
    ).also { SLRLog.i(TAG, "state $it") }
}

private fun QuestionLayout.toAnswerViewType(): State.AnswerViewType {
    return when (this) {
        QuestionLayout.LIST -> State.AnswerViewType.ROW

        QuestionLayout.GRID -> State.AnswerViewType.BOX

        else -> State.AnswerViewType.ROW
    }
}

private fun toType(type: QuestionType, answered: Boolean): State.Type {
    return when (type) {
        QuestionType.TRIVIA -> State.Type.TRIVIA
        // A prediction with a result switches to the result type.
        QuestionType.PREDICTIONS -> if (answered) State.Type.PREDICTIONS_RESULT else State.Type.PREDICTIONS
        else -> State.Type.POLLS
    }
}

private fun QuestionImages.iconSize(): AnswerIconSize {
    return when (this) {
        QuestionImages.NONE -> AnswerIconSize.NO_ICON
        QuestionImages.ROUNDED -> AnswerIconSize.SMALL_ICON
        QuestionImages.TRANSPARENT -> AnswerIconSize.BIG_ICON
        QuestionImages.CENTERED -> AnswerIconSize.CENTERED_ICON
        else -> AnswerIconSize.NO_ICON
    }
}

fun State.Type.toTopicType(): TopicType {
    return when (this) {
        State.Type.POLLS -> TopicType.POLLS_POLL
        State.Type.TRIVIA -> TopicType.POLLS_TRIVIA
        else -> TopicType.POLLS_PREDICTION
    }
}
