/*
 * Renders one answer variant of a prediction question as a row with text, an optional small or big
 * icon, a selection highlight and, once results arrive, a tinted progress bar with a percentage.
 * Property setters write straight into the inflated binding views. select toggles the border and
 * background tint. Both showResult overloads pick colors first and then call setProgress.
 * setProgress waits for pre-draw to measure widths before animating the bar. hideResult hides the
 * percentage, result icon and bar again.
 */
package io.melsator.sdk.games.question.view.variants

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnPreDraw
import androidx.core.view.updateLayoutParams
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.showAnimate
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrPredictionsVariantRowBinding
import io.melsator.sdk.games.question.PredictionVariant
import io.melsator.sdk.games.question.view.createRoundRect8
import io.melsator.sdk.games.question.view.loadOrResources
import io.melsator.sdk.games.question.view.setRoundedCorners

internal class PredictionsVariantRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr),
    PredictionsAnswerVariantView,
    TriviaResultView {

    private val binding = SlrPredictionsVariantRowBinding.inflate(LayoutInflater.from(context), this)

    override var view: View = binding.root

    override var text: String? = null
        set(value) {
            field = value
            binding.slrVariantText.text = value
        }

    /**
     * Setting any value, null included, makes the percentage text visible.
     */
    override var result: String? = null
        set(value) {
            field = value
            binding.slrResultPrcText.visible()
            binding.slrResultPrcText.text = value
        }

    override var centeredIcon: String? = null
        set(value) {
            field = value
            setSmallIcon(value)
        }

    /**
     * roundedIcon and centeredIcon both drive the same small icon view through setSmallIcon, so
     * whichever is set last decides the image and the text margin.
     */
    override var roundedIcon: String? = null
        set(value) {
            field = value
            binding.slrVariantSmallIcon.setRoundedCorners()
            setSmallIcon(value)
        }

    /**
     * A non-null icon pushes the text to a 64dp start margin and gives the main layout a 12dp top
     * margin. Null resets these to 16dp and 0. setSmallIcon also writes the text margin (60dp), so
     * the last of the two calls wins.
     */
    override var icon: String? = null
        set(value) {
            field = value
            binding.slrVariantBigIcon.visibleIf(value != null)
            if (value != null) binding.slrVariantBigIcon.loadOrResources(value)
            binding.slrVariantText.updateLayoutParams<LayoutParams> {
                marginStart =
                    if (value != null) 64f.dp else 16f.dp
            }
            binding.slrVariantMainLayout.updateLayoutParams<LayoutParams> {
                setMargins(leftMargin, if (value != null) 12f.dp else 0f.dp, rightMargin, bottomMargin)
            }
        }

    /**
     * Property initializers do not run custom setters, so this call applies the no-icon state: big
     * icon hidden and default margins.
     */
    init {
        icon = null
    }

    private fun setSmallIcon(value: String?) {
        binding.slrVariantSmallIcon.visibleIf(value != null)
        if (value != null) binding.slrVariantSmallIcon.loadOrResources(value)
        binding.slrVariantText.updateLayoutParams<LayoutParams> {
            marginStart = if (value != null) 60f.dp else 16f.dp
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setProgress(resultPrc: Float) {
        binding.slrResultPrcText.visible()
        // Widths are read inside doOnPreDraw because they are only measured after layout. Reading
        // them earlier could give 0.
        binding.slrPredictionProgress.doOnPreDraw {
            val mainLayoutWidth = binding.slrVariantMainLayout.width
            val progressWidth = binding.slrPredictionProgress.width
            // The animation starts from the bar's current width as a percentage of the row. For
            // example, a 50px bar in a 200px row gives from = 25, and each animated value `it`
            // sets the width to it * 200 / 100.
            val from = progressWidth * 100f / mainLayoutWidth
            animateResults(from, resultPrc) {
                binding.slrPredictionProgress.updateLayoutParams {
                    width = (it * mainLayoutWidth / 100f).toInt()
                }
                binding.slrResultPrcText.text = formatPercentage(it)
            }
        }
        binding.slrPredictionProgress.visible()
    }

    /**
     * When selected, the row gets a border and background tint derived from primaryColor. When
     * deselected, the border is removed and the default background tint is restored.
     */
    override fun select(
        value: Boolean,
        primaryColor: Int,
    ) {
        binding.slrVariantBorder.background =
            if (value) createRoundRect8(getSelectionBorderColor(primaryColor)) else null
        binding.slrVariantMainLayout.backgroundTintList = if (value)
            ColorStateList.valueOf(getSelectionBackgroundColor(primaryColor))
        else {
            ColorStateList.valueOf(getBackgroundColor())
        }
    }

    override fun hideResult() {
        binding.slrResultPrcText.gone()
        binding.slrResultIV.gone()
        binding.slrPredictionProgress.gone()
    }

    @SuppressLint("SetTextI18n")
    override fun showResult(
        variant: PredictionVariant,
        primaryColor: Int,
    ) {
        // When the variant is not yet allowed to show its outcome, isRight stays null and the row
        // is treated as waiting for results.
        val isRight = if (variant.showResult) variant.isRight else null
        val selected = variant.selected

        // Alpha is only lowered here and is never reset by this method.
        if (variant.translucent) alpha = 0.2f
        val selectColor = when {
            isRight == true -> getRightAnswerColor(primaryColor)
            isRight == false -> getWrongAnswerColor()
            else -> getSelectionBorderColor(primaryColor)
        }
        // A border is drawn for the user's pick and for the right answer, even if the user did not
        // pick it.
        binding.slrVariantBorder.background =
            if (selected || isRight == true) createRoundRect8(selectColor) else null

        // The branches are checked in order, so a right answer gets the right-answer colors
        // whether or not it was selected. A wrong answer that was not selected falls through to
        // the default colors.
        val (progressColor, mainLayoutColor) = when {
            // first step - waiting for the results
            selected && isRight == null ->
                getPollsAnswerProgressColor(primaryColor) to getRightAnswerBackgroundColor(
                    primaryColor
                )
            // second step - answer is right
            isRight == true -> {
                binding.slrResultIV.setImageResource(R.drawable.slr_ic_game_right_answer)
                binding.slrResultIV.showAnimate(true)
                getRightAnswerProgressColor(primaryColor) to getRightAnswerBackgroundColor(
                    primaryColor
                )
            }
            // second step - answer is wrong
            selected && isRight == false -> {
                binding.slrResultIV.setImageResource(R.drawable.slr_ic_game_wrong_answer)
                binding.slrResultIV.showAnimate(true)
                getWrongAnswerProgressColor() to getWrongAnswerBackgroundColor()
            }
            // second step - other answers
            else -> getProgressColor() to getBackgroundColor()
        }
        // results
        binding.slrPredictionProgress.backgroundTintList = ColorStateList.valueOf(progressColor)
        binding.slrVariantMainLayout.backgroundTintList = ColorStateList.valueOf(mainLayoutColor)
        setProgress(variant.percent)
    }

    @SuppressLint("SetTextI18n")
    override fun showResult(
        resultPrc: Float,
        selected: Boolean,
        primaryColor: Int,
    ) {
        binding.slrVariantMainLayout.backgroundTintList = ColorStateList.valueOf(
            if (selected) getPollsAnswerBackgroundColor(primaryColor) else getBackgroundColor(),
        )
        binding.slrPredictionProgress.backgroundTintList = ColorStateList.valueOf(
            if (selected) getPollsAnswerProgressColor(primaryColor) else getProgressColor(),
        )
        setProgress(resultPrc)
    }
}
