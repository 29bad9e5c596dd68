/*
 * Shows hockey standings for one conference at a time, as a list grouped by division, with a
 * two-button toggle that switches between eastern and western. The view model is taken from the
 * parent fragment, so the standings data and the selected conference live in the parent's scope.
 * setupUi wires the toggle and the list before bind starts collecting the two flows. Each flow
 * rebuilds the list through setStandings.
 */
package io.melsator.sdk.statistics.hockey.standings

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrFragmentStatisticsStandingsBinding
import io.melsator.sdk.databinding.SlrLayoutStatisticsTwoButtonBinding
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.model.sports.hockey.GroupedHockeyStandings
import io.melsator.sdk.model.sports.hockey.HockeyTeamStanding
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.statistics.common.StandingsAdapter
import io.melsator.sdk.statistics.hockey.HockeyStatisticsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class HockeyStandingsFragment : OverlayFragment(
    R.layout.slr_fragment_statistics_standings,
    SlrFragmentStatisticsStandingsBinding::bind
) {

    /**
     * Resolved against requireParentFragment(), so this fragment must be hosted as a child
     * fragment.
     */
    private val viewModel: HockeyStatisticsViewModel by viewModel(ownerProducer = { requireParentFragment() })
    private val standingsAdapter = StandingsAdapter(StandingsAdapter.Type.Basketball)

    private val binding: SlrFragmentStatisticsStandingsBinding
        get() = viewBinding as SlrFragmentStatisticsStandingsBinding

    private fun bind() {
        // Either flow may emit first, so each one reads the other value from currentState to
        // render the latest data with the latest selection.
        viewModel.standings.collectWhenStarted { standings ->
            setStandings(standings, viewModel.currentState.easternStandingsSelected)
        }
        viewModel.easternStandingsSelected.collectWhenStarted { isEastern ->
            SlrLayoutStatisticsTwoButtonBinding.bind(binding.root).slFormation.setButtonSelected(isEastern)
            // Before the first standings arrive this does nothing, and the standings collector
            // fills the list later.
            viewModel.currentState.standings?.let { standings ->
                setStandings(standings, isEastern)
            }
        }
    }

    private fun setupUi() {
        SlrLayoutStatisticsTwoButtonBinding.bind(binding.root).apply {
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
                    // Fires once per scroll gesture, when scrolling settles back to idle.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        viewModel.triggerInteractionEvent(InteractionActionType.SCROLL)
                    }
                }
            })
        }
    }

    // Groups the selected conference's teams by division
    private fun setStandings(standingsData: GroupedHockeyStandings, isEastern: Boolean) {
        // HashMap gives the divisions no defined order, while teams within a division keep their
        // source order. For example, A(Atlantic), B(Metro), C(Atlantic) becomes {Atlantic: [A, C],
        // Metro: [B]}.
        val standings = HashMap<String, MutableList<HockeyTeamStanding>>()
        (if (isEastern) standingsData.eastern else standingsData.western).forEach { teamStanding ->
            val conferenceStandings = standings[teamStanding.division] ?: mutableListOf()
            conferenceStandings.add(teamStanding)
            // Stores the list only the first time a division appears; later teams are appended to
            // that same stored list.
            if (!standings.containsKey(teamStanding.division)) {
                standings[teamStanding.division] = conferenceStandings
            }
        }
        standingsAdapter.setData(standings)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter and toggle listeners are attached before any collected emission can call
        // setStandings.
        setupUi()
        bind()
    }

    override fun onDestroyView() {
        // Detaches the adapter, which is a fragment field that outlives the view, from the
        // destroyed RecyclerView.
        binding.slStandingsList.adapter = null
        super.onDestroyView()
    }

    /**
     * Has no effect when the parent is not an OverlayFragment.
     */
    override fun showProgressCircle(show: Boolean) {
        (parentFragment as? OverlayFragment)?.showProgressCircle(show)
    }
}
