/*
 * Shows a soccer match's timeline events in a list, with a two-button toggle that switches between
 * the first and second half. The view model is scoped to the parent fragment, so the selected half
 * and the loaded timeline are shared with it. Each resume asks the view model to load the
 * timeline. Each timeline state it emits is collected and pushed into the adapter. Half toggles
 * and finished scrolls report interaction events.
 */
package io.melsator.sdk.statistics.soccer

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.melsator.sdk.R
import io.melsator.sdk.base.uiScope
import io.melsator.sdk.databinding.SlrFragmentStatisticsTimelineBinding
import io.melsator.sdk.databinding.SlrLayoutStatisticsTwoButtonBinding
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.statistics.StatisticsTabType
import io.melsator.sdk.statistics.notifyStatisticsTabLoaded
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class SoccerTimelineFragment :
    OverlayFragment(R.layout.slr_fragment_statistics_timeline, SlrFragmentStatisticsTimelineBinding::bind) {
    // shared with the parent statistics fragment
    private val viewModel by viewModel<SoccerStatisticsViewModel>(ownerProducer = { requireParentFragment() })
    private val binding
        get() = viewBinding as SlrFragmentStatisticsTimelineBinding
    private val adapter by lazy { SoccerGameAdapter() }

    private fun setupUI() {
        SlrLayoutStatisticsTwoButtonBinding.bind(binding.root).apply {
            slFormation.setLeftFormation("1ST")
            slFormation.setRightFormation("2ND")
            slFormation.setOnClickLeft {
                viewModel.selectGameHalf(true)
                viewModel.triggerInteractionEvent()
            }
            slFormation.setOnClickRight {
                viewModel.selectGameHalf(false)
                viewModel.triggerInteractionEvent()
            }
            // Restores the toggle from the current state; a null timeline state counts as not
            // first-half.
            slFormation.setButtonSelected(viewModel.currentState.timeLineState?.isFirstHalfSelected == true)
        }

        binding.slRV.adapter = adapter
        binding.slRV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Reporting only on idle gives one event when a drag or fling settles, not one per
                // scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    viewModel.triggerInteractionEvent(InteractionActionType.SCROLL)
                }
            }
        })
    }

    private fun bind() {
        collectWhenStarted(viewModel.timeLineState) { timelineState ->
            notifyStatisticsTabLoaded(StatisticsTabType.TIMELINE, timelineState.isEmpty())
            setGameEvent(timelineState)
        }
    }

    private fun setGameEvent(timelineState: SoccerTimeLineState?) {
        // A null state leaves the list as it was.
        timelineState?.let {
            uiScope.launch {
                // For example, with isFirstHalfSelected false the list shows secondHalf.
                adapter.updateData(if (it.isFirstHalfSelected) it.firstHalf else it.secondHalf)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind()
        setupUI()
    }

    override fun onDestroyView() {
        // The lazily created adapter lives as long as the fragment, so detaching it lets the
        // destroyed view's RecyclerView be released.
        binding.slRV.adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Reloads on every resume, so returning to this tab refreshes the list.
        viewModel.getTimeLine()
    }
}
