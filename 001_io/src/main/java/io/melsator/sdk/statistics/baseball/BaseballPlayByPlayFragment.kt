/*
 * Shows a baseball match's play-by-play list inside a parent overlay fragment, with event info
 * above it and a toggle between all plays and scoring plays only. The view model is taken from the
 * parent fragment, so its event summary, play list and filter state are shared with the parent.
 * Toggle presses ask the view model to fetch and store the filter, and the collected filter flow
 * then sets both buttons' checked state. The progress circle is shown by the parent, and the
 * list's adapter is detached when the view is destroyed.
 */
package io.melsator.sdk.statistics.baseball

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrFragmentStatisticsBaseballPlayByPlayBinding
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.overlay.OverlayFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class BaseballPlayByPlayFragment :
    OverlayFragment(R.layout.slr_fragment_statistics_baseball_play_by_play, SlrFragmentStatisticsBaseballPlayByPlayBinding::bind) {

    /**
     * Scoped to the parent fragment, so this fragment and its parent use one view model instance.
     */
    private val viewModel: BaseballStatisticsViewModel by viewModel(ownerProducer = { requireParentFragment() })
    private val binding get() = viewBinding as SlrFragmentStatisticsBaseballPlayByPlayBinding
    /**
     * Lazy, so one adapter is kept for the fragment's life, across view recreation.
     */
    private val adapter: BaseballPlayByPlayAdapter by lazy { BaseballPlayByPlayAdapter() }

    private fun setupUI() {
        binding.slBaseballPlayByPlayList.adapter = adapter
        binding.slBaseballPlayByPlayList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Reports a scroll interaction only once scrolling settles, not on every drag
                    // or fling step.
                    viewModel.triggerInteractionEvent(InteractionActionType.SCROLL)
                }
            }
        })
        binding.slBaseballPlayByPlayToggleGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                // Picking the all-plays button gives scoringOnly false, so it fetches with false
                // and stores filter true.
                val scoringOnly = checkedId == R.id.slBaseballPlayByPlayScoringPlaysBtn
                viewModel.fetchPlayByPlay(scoringOnly)
                viewModel.setPlayByPlayFilter(!scoringOnly)
            }
        }
    }

    private fun bind() {
        collectWhenStarted(viewModel.eventSummary) {
            binding.slBaseballPlayByPlayEventInfoView.setInfo(it)
            adapter.setSummary(it)
        }
        collectWhenStarted(viewModel.playByPlay) { adapter.setData(it.statistics) }
        // Filter true means all plays, so the two buttons always get opposite checked states.
        collectWhenStarted(viewModel.playByPlayFilter) {
            binding.slBaseballPlayByPlayAllPlaysBtn.isChecked = it
            binding.slBaseballPlayByPlayScoringPlaysBtn.isChecked = !it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        bind()
    }

    override fun showProgressCircle(show: Boolean) {
        (parentFragment as? OverlayFragment)?.showProgressCircle(show)
    }

    override fun onDestroyView() {
        // Detached before super so the list's views are let go while the longer-lived adapter is
        // kept.
        binding.slBaseballPlayByPlayList.adapter = null
        super.onDestroyView()
    }
}
