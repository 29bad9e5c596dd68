/*
 * Shows a soccer standings list in the statistics overlay, with a two-button toggle between
 * "Eastern" and "Western" groups. The view model is scoped to the parent fragment, so the toggle
 * choice and standings data live there. setupUI wires the toggle and list once, then bind collects
 * standingState. Each emission while started reports whether the tab loaded empty, and each
 * emission while resumed redraws the toggle and list.
 */
package io.melsator.sdk.statistics.soccer

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrFragmentStatisticsStandingsBinding
import io.melsator.sdk.databinding.SlrLayoutStatisticsTwoButtonBinding
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.statistics.StatisticsTabType
import io.melsator.sdk.statistics.notifyStatisticsTabLoaded
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class SoccerStandingFragment :
    OverlayFragment(R.layout.slr_fragment_statistics_standings, SlrFragmentStatisticsStandingsBinding::bind) {

    // shared with the parent statistics fragment
    private val viewModel by viewModel<SoccerStatisticsViewModel>(ownerProducer = { requireParentFragment() })

    /**
     * The cast relies on OverlayFragment building viewBinding with the
     * SlrFragmentStatisticsStandingsBinding::bind passed to its constructor.
     */
    private val binding get() = viewBinding as SlrFragmentStatisticsStandingsBinding
    private val adapter by lazy { SoccerStandingAdapter() }

    private fun bind() {
        collectWhenStarted(viewModel.standingState) { state ->
            notifyStatisticsTabLoaded(StatisticsTabType.STANDINGS, state.isEmpty())
        }
        collectWhenResumed(viewModel.standingState) { state ->
            setView(state)
        }
    }

    private fun setupUI() {
        with(binding) {
            // The toggle sits in an included layout bound from the same root, so binding it again
            // here and in setView reaches the same views.
            with(SlrLayoutStatisticsTwoButtonBinding.bind(root)) {
                // Stays hidden until setView sees hasDivisions == true; a null value keeps it
                // hidden.
                slFormation.gone()
                slFormation.setLeftFormation("Eastern")
                slFormation.setRightFormation("Western")
                // true selects the left list, which setView maps to state.eastern through
                // leftSelected.
                slFormation.setOnClickLeft { viewModel.standingToggle(true); viewModel.triggerInteractionEvent() }
                slFormation.setOnClickRight { viewModel.standingToggle(false); viewModel.triggerInteractionEvent() }
            }
            slStandingsList.setAdapter(adapter)
            slStandingsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Reports a scroll only once the list comes to rest, not on every scroll step.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        viewModel.triggerInteractionEvent(InteractionActionType.SCROLL)
                    }
                }
            })
        }
    }

    private fun setView(state: StandingState) {
        with(SlrLayoutStatisticsTwoButtonBinding.bind(binding.root)) {
            slFormation.visibleIf(state.hasDivisions == true)
            slFormation.setButtonSelected(state.leftSelected)
            adapter.setData(if (state.leftSelected) state.eastern else state.western)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        bind()
    }

    override fun onDestroyView() {
        // The lazily created adapter outlives the view, so detaching it here drops its link to the
        // destroyed RecyclerView.
        binding.slStandingsList.setAdapter(null)
        super.onDestroyView()
    }
}
