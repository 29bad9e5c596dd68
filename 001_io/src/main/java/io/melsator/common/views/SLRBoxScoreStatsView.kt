/*
 * Fills a two-team box score table with names, logos, scores for periods 1 to 4 and totals, and
 * marks the current period label. The basketball or hockey type is read once in init. It decides
 * whether the fourth column is headed "4th quarter" or "overtime", and whether hockey hides that
 * column. setStats is the entry point: it fills every cell and then calls setCurrentPeriod.
 */
package io.melsator.common.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TableLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.loadUrl
import io.melsator.common.extensions.visible
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrViewBoxscoreStatsBinding
import io.melsator.sdk.model.sports.EventPeriod
import io.melsator.sdk.model.sports.EventStatus
import io.melsator.sdk.model.sports.EventSummary

private const val TYPE_BASKETBALL = 0
private const val TYPE_HOCKEY = 1

class SLRBoxScoreStatsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : TableLayout(context, attrs) {

    private val binding = SlrViewBoxscoreStatsBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Holds -1 only until init runs, because the attribute read falls back to TYPE_BASKETBALL.
     */
    private var viewType: Int = -1

    init {
        context.obtainStyledAttributes(attrs, R.styleable.SLRBoxScoreStatsView, 0, 0).apply {
            viewType = getInt(R.styleable.SLRBoxScoreStatsView_slrBoxScoreType, TYPE_BASKETBALL)
            // This runs after viewType is assigned because setupUI branches on it; any type other
            // than 0 or 1 leaves the fourth label as the layout set it.
            setupUI()
            recycle()
        }
    }

    private fun setupUI() {
        if (viewType == TYPE_BASKETBALL) {
            binding.slBoxScore4thLabel.setText(R.string.slr_box_score_4th_qt)
        } else if (viewType == TYPE_HOCKEY) {
            binding.slBoxScore4thLabel.setText(R.string.slr_box_score_overtime_abr)
        }
    }

    private fun getPeriodScore(periods: List<EventPeriod>, home: Boolean, periodNum: Int): String {
        // A period missing from the list shows "-", and the first entry wins if a number repeats;
        // with periods 1 and 2 only, the 3rd and 4th cells read "-".
        val period = periods.firstOrNull { it.number == periodNum } ?: return "-"
        return if (home) period.homeScore.toString() else period.awayScore.toString()
    }

    private fun setCurrentPeriod(periods: List<EventPeriod>, status: EventStatus) {
        // The highest period number is taken as current, so numbers 1, 2 and 3 mark the 3rd label;
        // an empty list gives null and no label is re-marked.
        val currentPeriod = periods.map { it.number }.maxOrNull()
        // Any non-active status calls markCurrentPeriod(0), which matches no label and clears
        // every mark.
        if (status == EventStatus.Active) {
            currentPeriod?.let { markCurrentPeriod(it) }
        } else
            markCurrentPeriod(0)
    }

    /**
     * A current period above 4, such as 5, also clears every label because none of the comparisons
     * match.
     */
    private fun markCurrentPeriod(periodNum: Int) {
        markPeriodLabel(binding.slBoxScore1stLabel, periodNum == 1)
        markPeriodLabel(binding.slBoxScore2ndLabel, periodNum == 2)
        markPeriodLabel(binding.slBoxScore3rdLabel, periodNum == 3)
        markPeriodLabel(binding.slBoxScore4thLabel, periodNum == 4)
    }

    private fun markPeriodLabel(label: TextView, mark: Boolean) {
        label.background = if (mark) ContextCompat.getDrawable(context, R.drawable.slr_indicator_period_underline) else null
        // Passing the label's own typeface keeps its font family and switches only between bold
        // and normal.
        label.setTypeface(label.typeface, if (mark) Typeface.BOLD else Typeface.NORMAL)
    }

    fun setStats(eventSummary: EventSummary) {
        val homeSide = eventSummary.getLeftSide
        val awaySide = eventSummary.getRightSide

        binding.slBoxScoreHomeTeamNameTV.text = homeSide.alias
        binding.slBoxScoreHomeTeamLogoIV.loadUrl(homeSide.logo)
        binding.slBoxScoreAwayTeamNameTV.text = awaySide.alias
        binding.slBoxScoreAwayTeamLogoIV.loadUrl(awaySide.logo)

        val periods = eventSummary.periods

        // Home score
        binding.slBoxScoreHome1stScoreTV.text = getPeriodScore(periods, true, 1)
        binding.slBoxScoreHome2ndScoreTV.text = getPeriodScore(periods, true, 2)
        binding.slBoxScoreHome3rdScoreTV.text = getPeriodScore(periods, true, 3)
        binding.slBoxScoreHome4thScoreTV.text = getPeriodScore(periods, true, 4)

        // Away score
        binding.slBoxScoreAway1stScoreTV.text = getPeriodScore(periods, false, 1)
        binding.slBoxScoreAway2ndScoreTV.text = getPeriodScore(periods, false, 2)
        binding.slBoxScoreAway3rdScoreTV.text = getPeriodScore(periods, false, 3)
        binding.slBoxScoreAway4thScoreTV.text = getPeriodScore(periods, false, 4)

        // Hockey view when no 4th period
        if (viewType == TYPE_HOCKEY && periods.size < 4) {
            binding.slBoxScore4thLabel.gone()
            binding.slBoxScoreHome4thScoreTV.gone()
            binding.slBoxScoreAway4thScoreTV.gone()
        } else {
            binding.slBoxScore4thLabel.visible()
            binding.slBoxScoreHome4thScoreTV.visible()
            binding.slBoxScoreAway4thScoreTV.visible()
        }

        // Totals come directly from the summary and are not summed from the per-period cells.
        binding.slBoxScoreHomeTotScoreTV.text = eventSummary.getLeftSideHomeScore.toString()
        binding.slBoxScoreAwayTotScoreTV.text = eventSummary.getRightSideHomeScore.toString()

        setCurrentPeriod(periods, eventSummary.status)
    }
}
