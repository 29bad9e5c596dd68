/*
 * Shows basketball standings for one conference at a time, grouped by division, in a list under a
 * two-button east/west toggle. Both the standings and the selected conference come from a view
 * model owned by the parent fragment, and the toggle's clicks write the selection back to it. Each
 * new standings value, and each selection change once standings exist, rebuilds the division map
 * and passes it to the adapter. Scroll gestures are reported as interactions, and progress display
 * is handed to the parent overlay.
 */
package io.melsator.sdk.statistics.basketball.standings

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrFragmentStatisticsStandingsBinding
import io.melsator.sdk.databinding.SlrLayoutStatisticsTwoButtonBinding
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.model.sports.basketball.BasketballTeamStanding
import io.melsator.sdk.model.sports.basketball.GroupedBasketballStandings
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.statistics.StatisticsTabType
import io.melsator.sdk.statistics.basketball.BasketballStatisticsViewModel
import io.melsator.sdk.statistics.common.StandingsAdapter
import io.melsator.sdk.statistics.notifyStatisticsTabLoaded
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class BasketballStandingsFragment :
    OverlayFragment(
        R.layout.slr_fragment_statistics_standings,
        SlrFragmentStatisticsStandingsBinding::bind,
    ) {

    // Shared with the parent statistics fragment
    private val viewModel by viewModel<BasketballStatisticsViewModel>(ownerProducer = { requireParentFragment() })
    /**
     * The adapter belongs to the fragment and outlives each view, so it is attached in setupUi and
     * detached in onDestroyView.
     */
    private val standingsAdapter = StandingsAdapter(StandingsAdapter.Type.Basketball)

    private val binding: SlrFragmentStatisticsStandingsBinding
        get() = viewBinding as SlrFragmentStatisticsStandingsBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUi()
        bind()
    }

    override fun onDestroyView() {
        // Detaching lets the adapter, which outlives the view, stop referencing the destroyed
        // RecyclerView.
        binding.slStandingsList.adapter = null
        super.onDestroyView()
    }

    private fun bind() {
        collectWhenStarted(viewModel.standings) {
            // The conference comes from currentState, not the selection flow, so a standings
            // update keeps whatever side is already chosen.
            notifyStatisticsTabLoaded(StatisticsTabType.STANDINGS, it.isEmpty())
            setStandings(it, viewModel.currentState.easternStandingsSelected)
        }
        collectWhenStarted(viewModel.easternStandingsSelected) { selected ->
            SlrLayoutStatisticsTwoButtonBinding.bind(binding.root).slFormation.setButtonSelected(selected)
            // Standings may still be null before the first load; then only the button state
            // changes, and the standings collector renders later.
            viewModel.currentState.standings?.let { setStandings(it, selected) }
        }
    }

    private fun setupUi() {
        with(SlrLayoutStatisticsTwoButtonBinding.bind(binding.root)) {
            slFormation.setLeftFormation(getString(R.string.slr_statistics_standings_basketball_eastern))
            slFormation.setRightFormation(getString(R.string.slr_statistics_standings_basketball_western))
            slFormation.setOnClickLeft {
                viewModel.setEasternStandingsSelected(true)
            }
            slFormation.setOnClickRight {
                viewModel.setEasternStandingsSelected(false)
            }
        }

        binding.slStandingsList.apply {
            adapter = standingsAdapter
            isNestedScrollingEnabled = false
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Reports one interaction per scroll gesture, when it settles, rather than on
                    // every scrolled pixel.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        viewModel.triggerInteractionEvent(
                            InteractionActionType.SCROLL,
                        )
                    }
                }
            })
        }
    }

    private fun setStandings(standingsData: GroupedBasketballStandings, eastern: Boolean) {
        val standings = (if (eastern) standingsData.eastern else standingsData.western)
        // HashMap keeps no division order; teams within a division stay in input order, e.g.
        // A(Atlantic), B(Central), C(Atlantic) gives {Atlantic: [A, C], Central: [B]}.
        val sorted = HashMap<String, MutableList<BasketballTeamStanding>>()
        standings.forEach {
            val teamList = sorted[it.division] ?: arrayListOf()
            teamList.add(it)
            // The new list is stored only the first time a division appears; later teams are added
            // to that same list.
            if (!sorted.containsKey(it.division)) {
                sorted[it.division] = teamList
            }
        }
        standingsAdapter.setData(sorted)
    }

    /**
     * If the parent is not an OverlayFragment, no progress indicator is shown.
     */
    override fun showProgressCircle(show: Boolean) {
        (parentFragment as? OverlayFragment)?.showProgressCircle(show)
    }
}
