/*
 * Draws one period's cell in a baseball line score as a column of the period number with home and
 * away scores. Assigning data writes the period into the inflated binding, and construction sets
 * the view's minimum height from a dimension resource.
 */
package io.melsator.sdk.statistics.baseball

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrViewStatisticsBaseballPeriodItemBinding
import io.melsator.sdk.model.sports.EventPeriod

internal class StatisticsBaseballPeriodItemView @JvmOverloads constructor(context: Context,
                                                                 attrs: AttributeSet? = null,
                                                                 defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: SlrViewStatisticsBaseballPeriodItemBinding
    var data: EventPeriod? = null
        set(value) {
            // Rendering runs before the field is stored, and a null value skips it, so the
            // previous period's numbers stay on screen.
            value?.let(::renderPeriod)
            field = value
        }

    init {
        // Inflating with this view as parent makes the layout's widgets its own children.
        binding = SlrViewStatisticsBaseballPeriodItemBinding.inflate(LayoutInflater.from(context), this)
        minimumHeight = context.resources.getDimensionPixelSize(R.dimen.slr_period_item_min_height)
    }

    private fun renderPeriod(eventPeriod: EventPeriod) {
        binding.slBaseballPeriodIndex.text = eventPeriod.number.toString()
        binding.slBaseballPeriodHome.text = eventPeriod.homeScore.toString()
        binding.slBaseballPeriodAway.text = eventPeriod.awayScore.toString()
    }
}
