/*
 * A prediction answer tile that shows the variant text, an optional image, a selection highlight
 * and, after answering, a percentage bar whose height animates to the result. Callers set the text
 * and image properties, call select while the user is choosing, then call one of the showResult
 * overloads; hideResult hides the percentage text, result image and bar again. All three image
 * properties go through setVariantIcon, which also moves the text's top constraint. Both
 * showResult paths end in setProgress, which waits for the next pre-draw so that it can read
 * measured heights before animating.
 */
package io.melsator.sdk.games.question.view.variants

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener

import io.melsator.common.extensions.dp
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.showAnimate
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrPredictionsVariantBoxBinding
import io.melsator.sdk.games.question.PredictionVariant
import io.melsator.sdk.games.question.view.createRoundRect8
import io.melsator.sdk.games.question.view.loadOrResources
import io.melsator.sdk.games.question.view.setRoundedCorners

class PredictionsVariantBoxView : ConstraintLayout,
    PredictionsAnswerVariantView,
    TriviaResultView {

    /**
     * Inflated with this view as the parent, so the inflated children live inside this
     * ConstraintLayout.
     */
    internal val binding = SlrPredictionsVariantBoxBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Called from onAttachedToWindow, after the superclass has attached.
     */
    var onAttached: (() -> Unit)? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Property initializers run before this body, so binding already exists. Setting icon to
        // null runs setVariantIcon, which hides the small image and pins the text to the parent
        // top.
        icon = null
        // in landscape the variants get smaller vertical margins
        if (!context.isScreenPortrait()) post {
            (layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = 4f.dp
                bottomMargin = 4f.dp
                // Posted because layoutParams are only assigned once a parent adds this view.
                // Reassigning them makes the new 4dp margins take effect. The cast assumes the
                // parent supplies MarginLayoutParams.
                this@PredictionsVariantBoxView.layoutParams = this
            }
        }
    }

    override var view: View = binding.root

    override var text: String? = null
        set(value) {
            field = value
            binding.slrVariantText.text = value
        }

    override var result: String? = null
        set(value) {
            field = value
            // The percentage text is made visible even when value is null, which leaves it showing
            // empty.
            binding.slrResultPrcText.visible()
            binding.slrResultPrcText.text = value
        }

    override var roundedIcon: String? = null
        set(value) {
            field = value
            // Only this setter rounds the corners; icon and centeredIcon load into the same image
            // view without doing so.
            binding.slrVariantSmallIcon.setRoundedCorners()
            setVariantIcon(value)
        }

    override var icon: String? = null
        set(value) {
            field = value
            setVariantIcon(value)
        }

    override var centeredIcon: String? = null
        set(value) {
            field = value
            setVariantIcon(value)
        }

    /**
     * The three image properties share one image view, so the last one set decides what shows.
     * With an image, the text sits 3dp below it; without one, it is pinned to the parent top with
     * 11dp in portrait or 22dp in landscape.
     */
    private fun setVariantIcon(icon: String?) {
        binding.slrVariantSmallIcon.visibleIf(icon != null)
        icon?.let { binding.slrVariantSmallIcon.loadOrResources(icon) }
        (binding.slrVariantText.layoutParams as ConstraintLayout.LayoutParams).also { textParams ->
            if (icon == null) {
                // The opposite constraint is cleared first so the text is never anchored both to
                // the parent and to the image.
                textParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
                textParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                textParams.setMargins(
                    textParams.leftMargin,
                    if (context.isScreenPortrait()) 11f.dp else 22f.dp,
                    textParams.rightMargin,
                    11f.dp
                )
            } else {
                textParams.topToTop = ConstraintLayout.LayoutParams.UNSET
                textParams.topToBottom = R.id.slrVariantSmallIcon
                textParams.setMargins(
                    textParams.leftMargin,
                    3f.dp,
                    textParams.rightMargin,
                    11f.dp
                )
            }
            // Reassigning the params requests a layout, so the changed constraints and margins
            // apply.
            binding.slrVariantText.layoutParams = textParams
        }
    }

    override fun select(value: Boolean, primaryColor: Int) {
        // Deselecting removes the border and returns the tint to the default background color.
        binding.slrVariantBorder.background = if (value) createRoundRect8(getSelectionBorderColor(primaryColor)) else null
        binding.slrVariantMainLayout.backgroundTintList = ColorStateList.valueOf(
            if (value) getSelectionBackgroundColor(primaryColor)
            else getBackgroundColor()
        )
    }

    override fun hideResult() {
        binding.slrResultPrcText.gone()
        binding.slrResultIV.gone()
        binding.slrPredictionProgress.gone()
    }

    @SuppressLint("SetTextI18n")
    override fun showResult(variant: PredictionVariant, primaryColor: Int) {
        // When the result is hidden, isRight stays null, so only the selection border and the poll
        // progress colors are used. For example, a variant that is right but not selected still
        // gets the right-colored border and checkmark, but a default background.
        val isRight = if (variant.showResult) variant.isRight else null
        val selected = variant.selected
        // Alpha is only lowered here; nothing in this view restores it.
        if (variant.translucent) alpha = .2f
        val insideColor = when (isRight) {
            true -> getRightAnswerColor(primaryColor)
            false -> getWrongAnswerColor()
            else -> getSelectionBorderColor(primaryColor)
        }

        binding.slrVariantBorder.background =
            if (selected || isRight == true) createRoundRect8(insideColor)
            else null
        binding.slrVariantMainLayout.backgroundTintList = ColorStateList.valueOf(
            if (selected && isRight == true) getRightAnswerBackgroundColor(primaryColor)
            else if (selected && isRight == false) getWrongAnswerBackgroundColor()
            else getBackgroundColor()
        )
        // The branches also set and animate the result image as a side effect, but only for a
        // right answer, or for a wrong answer that was selected.
        binding.slrPredictionProgress.backgroundTintList = ColorStateList.valueOf(
            if (selected && isRight == null) getPollsAnswerProgressColor(primaryColor)
            else if (isRight == true) {
                binding.slrResultIV.setImageResource(R.drawable.slr_ic_game_right_answer)
                binding.slrResultIV.showAnimate(true)
                getRightAnswerProgressColor(primaryColor)
            } else if (selected && isRight == false) {
                binding.slrResultIV.setImageResource(R.drawable.slr_ic_game_wrong_answer)
                binding.slrResultIV.showAnimate(true)
                getWrongAnswerProgressColor()
            } else {
                getProgressColor()
            }
        )
        setProgress(variant.percent)
    }


    @SuppressLint("SetTextI18n")
    override fun showResult(resultPrc: Float, selected: Boolean, primaryColor: Int) {
        // Unlike the other overload, this one leaves the border unchanged and never shows a right
        // or wrong image.
        binding.slrResultPrcText.visible()

        binding.slrVariantMainLayout.backgroundTintList = ColorStateList.valueOf(
            if (selected) getPollsAnswerBackgroundColor(primaryColor)
            else getBackgroundColor()
        )
        binding.slrPredictionProgress.backgroundTintList = ColorStateList.valueOf(
            if (selected) getPollsAnswerProgressColor(primaryColor)
            else getProgressColor()
        )
        setProgress(resultPrc)
    }

    // animates the progress height from its current share of the variant height up to resultPrc
    @SuppressLint("SetTextI18n")
    private fun setProgress(resultPrc: Float) {
        binding.slrResultPrcText.visible()
        // Runs once before the next draw, when heights are measured. Example: the bar is 0px
        // inside a 200px layout, so startPercent is 0; animating to 40 ends at a height of 80px.
        OneShotPreDrawListener.add(binding.slrPredictionProgress) {
            val fullHeight = binding.slrVariantMainLayout.height
            val startPercent = binding.slrPredictionProgress.height * 100f / fullHeight
            animateResults(startPercent, resultPrc) { prcVal ->
                binding.slrPredictionProgress.layoutParams.apply {
                    height = (prcVal * fullHeight / 100f).toInt()
                    binding.slrPredictionProgress.layoutParams = this
                }
                // The text follows the animated value, so it counts up along with the bar.
                binding.slrResultPrcText.text = formatPercentage(prcVal)
            }
        }
        // Made visible after the listener is registered, so the bar is laid out before that
        // pre-draw runs.
        binding.slrPredictionProgress.visible()
    }

    /**
     * Returns the measured height, which is 0 until the layout has run.
     */
    fun height() = binding.slrVariantMainLayout.height
    fun height(height: Int) {
        binding.slrVariantMainLayout.layoutParams.apply {
            this.height = height
            binding.slrVariantMainLayout.layoutParams = this
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onAttached?.invoke()
    }

    /**
     * The main layout then fills this view instead of keeping a fixed height set through
     * height(Int).
     */
    fun setHeightMatchParent() {
        (binding.slrVariantMainLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
            height = ViewGroup.LayoutParams.MATCH_PARENT
            binding.slrVariantMainLayout.layoutParams = this
        }
    }
}
