/*
 * Shows the statistics scores tab: a horizontal strip of schedule dates and a vertical list of
 * games for the chosen day, both fed by the view model owned by the parent fragment. onViewCreated
 * sets up both lists before collecting any flows, and tapping a date sends it back through
 * scheduleDate. On pause the fragment saves whether the selected date was on screen, and the next
 * date emission reads that flag to decide whether to scroll back to it. Every posted callback
 * checks canUseBinding, because the view can be destroyed before the callback runs.
 */
package io.melsator.sdk.statistics.common

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.dp
import io.melsator.common.recyclerview.VerticalOffsetDecoration
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrFragmentStatisticsScoresBinding
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.statistics.StatisticsScoresSetInitDate
import io.melsator.sdk.statistics.StatisticsTabType
import io.melsator.sdk.statistics.StatisticsViewModel
import io.melsator.sdk.statistics.notifyStatisticsTabLoaded
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class ScoresFragment : OverlayFragment(
    R.layout.slr_fragment_statistics_scores,
    SlrFragmentStatisticsScoresBinding::bind
) {
    // shared with the parent statistics fragment
    private val viewModel: StatisticsViewModel by viewModel(ownerProducer = { requireParentFragment() })
    private val scheduleDateAdapter: ScoreDateAdapter by lazy {
        ScoreDateAdapter {
            viewModel.scheduleDate(it)
        }
    }
    private val dayGamesAdapter: DayGameAdapter by lazy {
        DayGameAdapter()
    }

    private val binding get() = viewBinding as SlrFragmentStatisticsScoresBinding

    private fun bind() {
        // Collected while started rather than resumed, so the parent learns that the tab has
        // loaded, and whether it is empty, before this fragment resumes; null means the dates are
        // not loaded yet.
        collectWhenStarted(viewModel.scheduleDates) { dates ->
            if (dates != null) {
                notifyStatisticsTabLoaded(StatisticsTabType.SCORES, dates.isEmpty())
            }
        }
        collectWhenResumed(viewModel.scheduleDates) { dates ->
            if (dates != null) {
                scheduleDateAdapter.setData(dates)
                // A post followed by a 100 ms delay gives the adapter time to lay out the new
                // dates before their visibility is measured.
                binding.slDates.post {
                    if (!canUseBinding) return@post
                    if (viewModel.currentState.scoresState.isSelectedDateVisible) {
                        binding.slDates.postDelayed({
                            if (!canUseBinding) return@postDelayed
                            // If no date is selected this gives -1, which isItemVisible reports as
                            // not visible and scrollToSelectedDate never scrolls to.
                            val position = dates.indexOfFirst { it.isSelected }
                            if (!isItemVisible(position)) {
                                // The offset is the root width minus one date width, which puts
                                // the selected date at the right edge: for example, 1080 − 120 =
                                // 960.
                                scrollToSelectedDate(
                                    position,
                                    this.binding.root.width - resources.getDimensionPixelSize(R.dimen.slr_statistics_scores_date_width)
                                )
                            }
                        }, 100)
                    }
                }
            }
        }
        collectWhenResumed(viewModel.scoreGames) { games ->
            if (games != null) {
                dayGamesAdapter.setData(games)
            }
        }
        collectWhenResumed(viewModel.viewEvents) {
            when (it) {
                is StatisticsScoresSetInitDate -> {
                    binding.slDates.post {
                        if (!canUseBinding) return@post
                        // This offset centres the date: for example, 1080/2 − 120/2 = 480.
                        scrollToSelectedDate(
                            it.position,
                            (this.binding.root.width / 2) - (resources.getDimensionPixelSize(R.dimen.slr_statistics_scores_date_width) / 2)
                        )
                    }
                }
            }
        }
    }

    private fun setupUi() {
        binding.also { binding ->
            binding.slDates.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            // keep the parent from taking over horizontal scrolling of the dates list
            binding.slDates.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {

                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    if (e.action == MotionEvent.ACTION_DOWN) {
                        binding.slDates.parent?.requestDisallowInterceptTouchEvent(true)
                    }
                    return false
                }

            })
            binding.slDates.adapter = scheduleDateAdapter
            binding.slGames.addItemDecoration(
                VerticalOffsetDecoration(
                    requireContext(),
                    4f.dp,
                    1
                )
            )
            binding.slGames.adapter = dayGamesAdapter
        }
    }

    /**
     * The cast relies on setupUi having already installed a LinearLayoutManager on the dates list.
     */
    private fun <K> manager(block: (LinearLayoutManager) -> K): K =
        block(binding.slDates.layoutManager as LinearLayoutManager)

    /**
     * The lower bound is strict, so the first visible position counts as not visible, while the
     * last visible position counts as visible.
     */
    private fun isItemVisible(position: Int): Boolean =
        manager { position <= it.findLastVisibleItemPosition() && position > it.findFirstVisibleItemPosition() }

    private fun scrollToSelectedDate(position: Int, offset: Int) {
        manager {
            binding.slDates.post {
                // Scrolling happens only when the target lies after the last visible item; a date
                // at or before that point leaves the list where it is.
                if (position > it.findLastVisibleItemPosition()) {
                    it.scrollToPositionWithOffset(position, offset)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        bind()
    }

    override fun onDestroyView() {
        // The adapters are lazy fields of the fragment and outlive its view, so they are detached
        // here along with the old views.
        binding.slDates.adapter = null
        binding.slGames.adapter = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Nothing is saved when no dates have loaded; otherwise the visibility flag and first
        // visible position go to the view model for the next date emission.
        viewModel.currentState.scoresState.dates?.let { dates ->
            val position = dates.indexOfFirst { it.isSelected }
            viewModel.saveSelectedDateVisible(isItemVisible(position), manager { it.findFirstVisibleItemPosition() })
        }
    }

}
