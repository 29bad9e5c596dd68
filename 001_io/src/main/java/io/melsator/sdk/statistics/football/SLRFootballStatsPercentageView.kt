/*
 * Compound view that compares a home and an away statistic as two progress bars sharing one total.
 * setPercentage accepts plain integers or mm:ss times, and the init block also calls it with XML
 * attribute values. setProgress then scales each bar against the sum of both values.
 */
package io.melsator.sdk.statistics.football

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrViewFootballPercentageStatisticBinding

class SLRFootballStatsPercentageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = SlrViewFootballPercentageStatisticBinding.inflate(LayoutInflater.from(context), this)

    var percentFormat: ((value: Double) -> String)? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.SLRFootballStatsPercentageView, 0, 0).apply {
            setTitle(getString(R.styleable.SLRFootballStatsPercentageView_slrFootballStatsPercentageLabel))

            // Missing attributes default to "0", so both bars start empty.
            setPercentage(
                    home = getString(R.styleable.SLRFootballStatsPercentageView_slrStatsPercentageLeft) ?: "0",
                    away = getString(R.styleable.SLRFootballStatsPercentageView_slrStatsPercentageRight) ?: "0"
            )

            recycle()
        }
    }

    fun setTitle(text: String?) {
        binding.slPercentageStatisticLabelTV.text = text
    }

    fun setPercentage(home: String, away: String, animate: Boolean = true) {
        binding.slPercentageStatisticLeftTV.text = home
        binding.slPercentageStatisticRightTV.text = away

        // Integer text is used as it is, and anything else goes through parseTime, so "1:30"
        // counts as 90.
        val leftValue = home.toIntOrNull() ?: parseTime(home)
        val rightValue = away.toIntOrNull() ?: parseTime(away)
        // Both bars use this sum as their max, so each bar fills by its share of the total. For
        // example, home "3" and away "1" give a scaled max of 40, and the bars rise to 30 and 10.
        val maxProgress = leftValue + rightValue
        setProgress(
            progressBar = binding.slPercentageStatisticLeftProgress,
            value = leftValue,
            maxProgress, animate
        )
        setProgress(
            progressBar = binding.slPercentageStatisticRightProgress,
            value = rightValue,
            maxProgress, animate
        )
    }

    // Parses "mm:ss" into seconds, 0 if malformed
    private fun parseTime(value: String) = runCatching {
        val arr = value.split(":")
        val m = arr[0].toInt()
        val h = arr[1].toInt()

        m * 60 + h
    }.getOrNull() ?: 0

    private fun setProgress(
        progressBar: ProgressBar,
        value: Int,
        maxValue: Int,
        animate: Boolean = true
    ) {
        // The max and the target are both multiplied by ten, so the ratio does not change.
        progressBar.max = maxValue * 10
        // Resetting to 0 makes each call animate from empty rather than from the previous value.
        progressBar.progress = 0
        ObjectAnimator.ofInt(progressBar, "progress", 0, value * 10).apply {
            // When animate is false the duration is 0, so the animator sets the final value at
            // once.
            duration = if (!animate) 0 else 2000.toLong()
        }.start()
    }
}
