/*
 * Shows a hockey event summary: team info, a table of paired away/home statistic bars and a list
 * of top performers per category. onViewCreated runs setupUi before bind, so the list adapter, its
 * spacing and the scroll listener are in place before any summary arrives. bind collects
 * viewModel.eventSummary and hands each emitted value to setSummaryData. The team info comes from
 * that emitted summary, but the statistic bars and the performer list are filled from
 * HockeyMock().hockeyEventSummary. The view model is scoped to the parent fragment, and the
 * progress circle is delegated to that parent.
 */
package io.melsator.sdk.statistics.hockey.summary

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.visibleIf
import io.melsator.common.recyclerview.VerticalOffsetDecoration
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrFragmentHockeysummaryBinding
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.model.sports.EventSummary
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.statistics.hockey.HockeyMock
import io.melsator.sdk.statistics.hockey.HockeyStatisticsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.abs

private const val TAG = "HockeySummaryFragment"

internal class HockeySummaryFragment :
    OverlayFragment(R.layout.slr_fragment_hockeysummary, SlrFragmentHockeysummaryBinding::bind) {

    private val binding
        get() = viewBinding as SlrFragmentHockeysummaryBinding

    // shared with the parent fragment, which owns the view model store
    private val viewModel: HockeyStatisticsViewModel by viewModel(ownerProducer = { requireParentFragment() })

    /**
     * Lives as long as the fragment rather than its view, so onDestroyView detaches it from the
     * RecyclerView.
     */
    private val topPerfomersAdapter = TopPerformersAdapter()

    private fun bind() {
        // Each value emitted by eventSummary is passed to setSummaryData, which rewrites every
        // widget, so only the latest summary shows.
        collectWhenStarted(viewModel.eventSummary) {
            setSummaryData(it)
        }
    }

    /**
     * Must run before bind so that the RecyclerView already has its adapter and decoration when
     * the first summary calls setItems.
     */
    private fun setupUi() = with(binding) {
        slHockeyTopPerformersRV.adapter = topPerfomersAdapter
        // The list sits inside slrScrollView, so with nested scrolling off the outer scroll view
        // handles the scrolling.
        slHockeyTopPerformersRV.isNestedScrollingEnabled = false
        slHockeyTopPerformersRV.addItemDecoration(
            VerticalOffsetDecoration(
                requireContext(),
                8f,
                RecyclerView.VERTICAL
            )
        )
        // Shared between touch events through the listener closure; it holds the y of the last
        // ACTION_DOWN, or null between gestures.
        var start: Float? = null
        slrScrollView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        start = event.y
                    }

                    // Example: down at y=300, up at y=120 gives dx=-180; since abs(-180) exceeds
                    // 16f.dp, one SCROLL interaction is reported. If no ACTION_DOWN was seen,
                    // start is null and 0f is used in its place.
                    MotionEvent.ACTION_UP -> {
                        val end = event.y
                        val dx = end - (start ?: 0f)
                        if (abs(dx) > 16f.dp) {
                            viewModel.triggerInteractionEvent(InteractionActionType.SCROLL)
                        }
                        start = null
                    }

                    // A cancelled gesture is dropped so its start cannot pair with a later
                    // ACTION_UP.
                    MotionEvent.ACTION_CANCEL -> start = null
                }
                // Returning false leaves the event unconsumed, so the scroll view still scrolls
                // normally.
                return false
            }
        })
    }

    private fun setSummaryData(eventSummary: EventSummary) = with(binding) {
        slHockeyEventTeamsInfoView.setInfo(eventSummary)

        // Each setPercentage call takes the away value first and the home value second.
        with(HockeyMock().hockeyEventSummary) {
            with(summary) {
                slHockeySummaryTableShotsInGoalSPV.setPercentage(
                    awayTeamStatistics.shotsInGoal,
                    homeTeamStatistics.shotsInGoal
                )
                slHockeySummaryTableFaceOffPV.setPercentage(
                    awayTeamStatistics.faceOffPercentage,
                    homeTeamStatistics.faceOffPercentage
                )
                slHockeySummaryTablePowerplayPV.setPercentage(
                    awayTeamStatistics.powerPlay,
                    homeTeamStatistics.powerPlay
                )
                slHockeySummaryTablePenaltyMinutesSPV.setPercentage(
                    awayTeamStatistics.penaltyMinutes,
                    homeTeamStatistics.penaltyMinutes
                )
                slHockeySummaryTableHitsSPV.setPercentage(
                    awayTeamStatistics.hits,
                    homeTeamStatistics.hits
                )
                slHockeySummaryTableBlocksSPV.setPercentage(
                    awayTeamStatistics.blocks,
                    homeTeamStatistics.blocks
                )
                slHockeySummaryTableGiveawaysSPV.setPercentage(
                    awayTeamStatistics.giveaways,
                    homeTeamStatistics.giveaways
                )
                slHockeySummaryTableTakeawaysSPV.setPercentage(
                    awayTeamStatistics.takeaways,
                    homeTeamStatistics.takeaways
                )
            }

            topPerfomersAdapter.setItems(performers)
            // Checked after setItems so the label hides when the performer list is empty.
            slTopPerformersLabel.visibleIf(topPerfomersAdapter.itemCount != 0)
        }


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        bind()
    }

    override fun onDestroyView() {
        // Clearing the adapter here, before the view is destroyed, keeps the longer-lived adapter
        // from staying attached to the destroyed RecyclerView.
        binding.slHockeyTopPerformersRV.adapter = null
        super.onDestroyView()
    }

    /**
     * Does nothing when the parent is not an OverlayFragment.
     */
    override fun showProgressCircle(show: Boolean) {
        (requireParentFragment() as? OverlayFragment?)?.showProgressCircle(show)
    }
}
