/*
 * Holds one immutable snapshot of a question game's screen: the question and its kind, answer
 * variants, selected index, submission and timer flags, countdown values, answer texts and points.
 * getPrimaryColor turns the stored color string into a color int.
 */
package io.melsator.sdk.games.question

import android.content.Context
import android.graphics.Color

import androidx.core.content.ContextCompat

import io.melsator.sdk.R

/**
 * With the defaults, nothing is selected, both countdown values are -1 and the question counts as
 * closed.
 */
internal data class State(
    val questionId: String = "",
    val type: Type = Type.TRIVIA,
    val subject: String? = null,
    val variants: List<PredictionVariant> = listOf(),
    val selected: Int = -1,
    val result: Boolean? = null,
    val logo: String? = null,
    val primaryColor: String? = null,
    val submitted: Boolean = false,
    val initiallyClosed: Boolean = false,
    val timerExpired: Boolean = false,
    val openedFromHistory: Boolean = false,
    val showStats: Boolean = false,
    val fillingAnimationFinished: Boolean = false,
    val answerViewType: AnswerViewType = AnswerViewType.ROW,
    val expiredTrivia: Boolean = false,
    val countDown: Int = -1,
    val countDownMax: Int = -1,
    val answerCorrect: String? = null,
    val answerCorrectDescription: String? = null,
    val answerIncorrect: String? = null,
    val answerIncorrectDescription: String? = null,
    val showAnswer: Boolean = false,
    val showVoteAfterExpired: Boolean = false,
    val toWin: Int = 0,
    val points: Int = 0,
    val settingsPrimaryColor: Int? = null,
    val isQuestionClosed: Boolean = true,
) {

    fun getPrimaryColor(context: Context): Int {
        // parseColor throws on null or malformed text such as "#12"; runCatching turns that into
        // null, so the library's blue resource is used instead.
        return runCatching { Color.parseColor(primaryColor) }.getOrNull() ?: ContextCompat.getColor(
            context,
            R.color.slr_predictions_selected_blue
        )
    }

    /**
     * ROW is the layout used when no other is given.
     */
    enum class AnswerViewType {
        ROW, BOX
    }

    internal enum class Type {
        TRIVIA, POLLS, PREDICTIONS, PREDICTIONS_RESULT
    }
}
