/*
 * Shows a basketball game's summary tab, with shooting percentages, assists, rebounds and a list
 * of top performers. onViewCreated first configures the views and then starts collecting summaries
 * from a view model that belongs to the parent fragment. Each emitted summary reports the tab as
 * loaded and then refills every view. Teams are placed left or right according to the summary's
 * isAwayTeamLeftSide flag. The fragment also reports a scroll interaction when the user drags far
 * enough, and it passes progress display up to the parent.
 */
package io.melsator.sdk.statistics.basketball.summary

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.visibleIf
import io.melsator.common.recyclerview.VerticalOffsetDecoration
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrFragmentBasketballsummaryBinding
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.model.sports.basketball.BasketballEventSummary
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.statistics.StatisticsTabType
import io.melsator.sdk.statistics.basketball.BasketballStatisticsViewModel
import io.melsator.sdk.statistics.basketBallPercentFormat
import io.melsator.sdk.statistics.notifyStatisticsTabLoaded
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.abs

internal class BasketballSummaryFragment
    : OverlayFragment(R.layout.slr_fragment_basketballsummary, SlrFragmentBasketballsummaryBinding::bind) {

    // The owner is the parent fragment, so this fragment gets the instance held by the parent
    // rather than one of its own.
    private val viewModel by viewModel<BasketballStatisticsViewModel>(ownerProducer = { requireParentFragment() })
    // The cast holds because the superclass is given this binding type's bind function in the
    // constructor.
    private val binding: SlrFragmentBasketballsummaryBinding get() = viewBinding as SlrFragmentBasketballsummaryBinding

    private val topPerfomersAdapter = TopPerformersAdapter()

    private fun bind() {
        with(binding) {
            // On each emission the tab reports itself as loaded, along with whether the summary is
            // empty, before the views are filled.
            viewModel.summary.collectWhenStarted { summary ->
                notifyStatisticsTabLoaded(StatisticsTabType.SUMMARY, summary.isEmpty)
                setSummaryData(summary)
            }
        }
    }

    private fun setupUi() {
        // The same format object is given to the three shooting rows; assists and rebounds are
        // left with their default format.
        val percentFormat = basketBallPercentFormat
        listOf(
            binding.slBasketballSummaryTableFieldGoalSPV,
            binding.slBasketballSummaryTable3PointPV,
            binding.slBasketballSummaryTableFreeThrowPV
        ).forEach { it.percentFormat = percentFormat }

        binding.slBasketballTopPerformersRV.adapter = topPerfomersAdapter
        // Disabled so that vertical drags are handled by the enclosing scroll view instead of the
        // list.
        binding.slBasketballTopPerformersRV.isNestedScrollingEnabled = false
        binding.slBasketballTopPerformersRV.addItemDecoration(
            VerticalOffsetDecoration(
                requireContext(),
                offset = 8f,
                1
            )
        )

        var pressedY: Float? = null

        // Reports a scroll interaction when the finger moved more than 16dp between press and release
        binding.slrScrollView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> pressedY = event.y
                MotionEvent.ACTION_UP -> {
                    // Example: with a density of 2, 16dp is 32px, so a press at 100px released at
                    // 160px (a 60px move) reports a scroll. If no ACTION_DOWN was recorded, the
                    // distance is measured from 0.
                    if (abs(event.y - (pressedY ?: 0F)) > 16f.dp) viewModel.triggerInteractionEvent(InteractionActionType.SCROLL)
                    pressedY = null
                }
                MotionEvent.ACTION_CANCEL -> pressedY = null
                else -> return@setOnTouchListener false
            }
            // Returning false leaves the event unconsumed, so the scroll view still scrolls
            // normally.
            return@setOnTouchListener false
        }
    }

    // The progress circle is only shown when the parent is an OverlayFragment; otherwise the call
    // does nothing.
    override fun showProgressCircle(show: Boolean) {
        val parentFragment = this.requireParentFragment()
        if (parentFragment is OverlayFragment) {
            parentFragment.showProgressCircle(show)
        }
    }

    private fun SlrFragmentBasketballsummaryBinding.setSummaryData(summaryData: BasketballEventSummary) {
        slBasketballEventTeamsInfoView.setInfo(summaryData.eventSummary)

        // The view arguments named away and home actually mean left and right columns. When this
        // flag is false, home statistics go to the "away" argument.
        val isAwayLeftSide = summaryData.eventSummary.isAwayTeamLeftSide

        val awayStats =
            if (isAwayLeftSide) summaryData.summary.awayTeamStatistics else summaryData.summary.homeTeamStatistics
        val homeStats =
            if (isAwayLeftSide) summaryData.summary.homeTeamStatistics else summaryData.summary.awayTeamStatistics

        slBasketballSummaryTableFieldGoalSPV.setPercentage(
            away = awayStats.fieldGoalPercentage,
            home = homeStats.fieldGoalPercentage
        )
        slBasketballSummaryTable3PointPV.setPercentage(
            away = awayStats.threePtsPercentage,
            home = homeStats.threePtsPercentage
        )
        slBasketballSummaryTableFreeThrowPV.setPercentage(
            away = awayStats.freeThrowPercentage,
            home = homeStats.freeThrowPercentage
        )
        slBasketballSummaryTableAssistSPV.setPercentage(away = awayStats.assists, home = homeStats.assists)
        slBasketballSummaryTableReboundSPV.setPercentage(away = awayStats.rebounds, home = homeStats.rebounds)

        topPerfomersAdapter.setItems(
            summaryData.performers,
            isAwayTeamLeftSide = isAwayLeftSide
        )

        // itemCount is read after setItems, so the label is hidden exactly when the new performer
        // list is empty.
        slTopPerformersLabel.visibleIf(topPerfomersAdapter.itemCount != 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupUi must run before bind so that the adapter and percent formats are in place before
        // the first summary arrives.
        setupUi()
        bind()
    }

}
