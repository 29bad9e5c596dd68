/*
 * A card that compares two statistic values side by side, with a title, a number for each side and
 * a progress bar for each side. The away value goes on the left and the home value on the right.
 * setPercentage writes both numbers, using percentFormat when it is set, and sizes both bars
 * against the same total so their lengths can be compared. The colour setters tint each bar on its
 * own, from a colour resource or from a colour string.
 */
package io.melsator.common.views

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import io.melsator.common.extensions.setIndeterminateTintCompat
import io.melsator.common.utils.SLRLog
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrViewPercentageStatisticBinding

class SLRStatsPercentageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = SlrViewPercentageStatisticBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
    )

    /**
     * When set, this replaces formatPercentage for the Double overload of setPercentage only; the
     * Int overload always shows plain integers.
     */
    var percentFormat: ((Double) -> (String))? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.SLRStatsPercentageView, 0, 0)
            .apply {
                // The title can come from the layout attribute; a missing attribute gives null,
                // which leaves the label empty until setTitle is called.
                binding.slPercentageStatisticLabelTV.text =
                    getString(R.styleable.SLRStatsPercentageView_slrStatsPercentageLabel)
                recycle()
            }
    }

    private fun setProgress(
            progressBar: ProgressBar,
            value: Int,
            maxValue: Int,
            animate: Boolean = true,
    ) {
        // Multiplying both max and target by 10 keeps the ratio unchanged but gives the animator
        // ten times as many integer steps, for example value 3 of 10 animates 0 to 30 out of 100.
        progressBar.max = maxValue * 10
        // Resetting to 0 makes every call animate again from an empty bar.
        progressBar.progress = 0
        val animation = ObjectAnimator.ofInt(progressBar, "progress", 0, value * 10)
        // A duration of 0 still goes through the animator but jumps straight to the final value.
        animation.duration = if (animate) 2000 else 0
        animation.start()
    }

    private fun formatPercentage(percentage: Double): String {
        // Shows three decimals and drops the leading character below 1, so 0.456 becomes ".456"
        // while 1.5 stays "1.500".
        return String.format("%.3f", percentage).drop(if (percentage < 1) 1 else 0)
    }

    fun setLeftPercentColor(@ColorRes color: Int) =
            binding.slPercentageStatisticLeftProgress.setIndeterminateTintCompat(
                    ContextCompat.getColor(context, color)
            )

    /**
     * A colour string that Color.parseColor cannot read is logged and ignored, so the bar keeps
     * its current tint instead of crashing.
     */
    fun setLeftPercentColor(color: String) {
        try {
            binding.slPercentageStatisticLeftProgress.setIndeterminateTintCompat(
                    Color.parseColor(color)
            )
        } catch (e: Exception) {
            SLRLog.e("SLRStatsPercentageView", "Error parse color setLeftPercentColor $color", e)
        }
    }

    fun setRightPercentColor(@ColorRes color: Int) =
            binding.slPercentageStatisticRightProgress.setIndeterminateTintCompat(
                    ContextCompat.getColor(context, color)
            )

    fun setRightPercentColor(color: String) {
        try {
            binding.slPercentageStatisticRightProgress.setIndeterminateTintCompat(
                    Color.parseColor(color)
            )
        } catch (e: Exception) {
            SLRLog.e("SLRStatsPercentageView", "Error parse color setRightPercentColor $color", e)
        }
    }

    fun setTitle(text: String?) {
        binding.slPercentageStatisticLabelTV.text = text
    }

    fun setPercentage(home: Double, away: Double, animate: Boolean = true) {
        binding.slPercentageStatisticLeftTV.text =
                percentFormat?.invoke(away) ?: formatPercentage(away)
        binding.slPercentageStatisticRightTV.text =
                percentFormat?.invoke(home) ?: formatPercentage(home)
        // Both bars use the sum as their maximum, for example home 0.6 and away 0.4 give max 100,
        // left 40 and right 60.
        val maxValue = ((away + home) * 100).toInt()
        setProgress(binding.slPercentageStatisticLeftProgress, (away * 100).toInt(), maxValue, animate)
        setProgress(binding.slPercentageStatisticRightProgress, (home * 100).toInt(), maxValue, animate)
    }

    /**
     * Raw counts are shown as they are, for example home 3 and away 1 give bars of 1/4 on the left
     * and 3/4 on the right.
     */
    fun setPercentage(home: Int, away: Int, animate: Boolean = true) {
        binding.slPercentageStatisticLeftTV.text = away.toString()
        binding.slPercentageStatisticRightTV.text = home.toString()
        setProgress(binding.slPercentageStatisticLeftProgress, away, away + home, animate)
        setProgress(
                binding.slPercentageStatisticRightProgress,
                home,
                away + home,
                animate,
        )
    }
}
