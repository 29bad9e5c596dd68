/*
 * Describes an answer view that the adapter fills through text and icon properties and switches
 * between selection and result display. The default methods build every state color from the
 * primary color or a theme attribute, with alpha applied by ColorUtils on a 0–255 scale. They also
 * animate result values and format percentages for display.
 */
package io.melsator.sdk.games.question.view.variants

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import io.melsator.sdk.R
import io.melsator.sdk.games.question.view.colorByAttribute

internal interface PredictionsAnswerVariantView {

    /**
     * The root view; its context supplies the colors resolved by the defaults below.
     */
    var view: View
    var icon: String?
    var roundedIcon: String?
    var centeredIcon: String?
    var text: String?
    var result: String?

    fun select(value: Boolean, primaryColor: Int)
    fun hideResult()
    fun showResult(resultPrc: Float, selected: Boolean, primaryColor: Int)

    fun getSelectionBorderColor(primaryColor: Int): Int = primaryColor
    fun getSelectionBackgroundColor(primaryColor: Int): Int =
        ColorUtils.setAlphaComponent(primaryColor, ANSWER_BACKGROUND_ALPHA)

    /**
     * Alpha 25 is about 10% opacity of white.
     */
    fun getBackgroundColor(): Int =
        ColorUtils.setAlphaComponent(ContextCompat.getColor(view.context, R.color.slr_white), 25)

    /**
     * Alpha 51 is about 20% opacity of white.
     */
    fun getProgressColor(): Int =
        ColorUtils.setAlphaComponent(ContextCompat.getColor(view.context, R.color.slr_white), 51)

    fun getWrongAnswerColor(): Int {
        return view.context
            .colorByAttribute(R.attr.slrPredictionsWrongAnswerColor, R.color.slr_red)
    }

    fun getWrongAnswerBackgroundColor(): Int =
        ColorUtils.setAlphaComponent(
            view.context
                .colorByAttribute(R.attr.slrPredictionsWrongAnswerColor, R.color.slr_red),
            ANSWER_BACKGROUND_ALPHA
        )

    fun getWrongAnswerProgressColor(): Int =
        ColorUtils.setAlphaComponent(
            view.context
                .colorByAttribute(R.attr.slrPredictionsWrongAnswerColor, R.color.slr_red),
            ANSWER_PROGRESS_ALPHA
        )

    fun getRightAnswerColor(primaryColor: Int): Int = primaryColor
    fun getRightAnswerBackgroundColor(primaryColor: Int): Int =
        ColorUtils.setAlphaComponent(primaryColor, ANSWER_BACKGROUND_ALPHA)

    fun getRightAnswerProgressColor(primaryColor: Int): Int =
        ColorUtils.setAlphaComponent(primaryColor, ANSWER_PROGRESS_ALPHA)

    fun getPollsAnswerBackgroundColor(primaryColor: Int): Int =
        ColorUtils.setAlphaComponent(primaryColor, ANSWER_BACKGROUND_ALPHA)

    fun getPollsAnswerProgressColor(primaryColor: Int): Int =
        ColorUtils.setAlphaComponent(primaryColor, ANSWER_PROGRESS_ALPHA)

    fun animateResults(startValue: Float, endValue: Float, update: (Float) -> Unit) {
        // The start value is applied at once, so the view is correct before the animator's first
        // frame.
        update.invoke(startValue)
        val animator = ValueAnimator.ofFloat(startValue, endValue)
        animator.duration = 400
        animator.addUpdateListener {
            val value = animator.animatedValue as Float
            update.invoke(value)
        }
        animator.interpolator = DecelerateInterpolator()
        animator.start()
    }

    /**
     * String.format uses the default locale, so the decimal separator may be a comma; that is why
     * both ".0" and ",0" are stripped. For example, 12.5 stays "12.5%" and 12.0 becomes "12%".
     */
    fun formatPercentage(value: Float): String {
        // drops a zero decimal, e.g. "12.0%" -> "12%"
        return "${"%.1f".format(value)}%"
            .replace(".0", "")
            .replace(",0", "")
    }
}
