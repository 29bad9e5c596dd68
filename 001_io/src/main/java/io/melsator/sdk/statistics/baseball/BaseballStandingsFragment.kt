/*
 * Shows baseball standings grouped by division, with a two-button toggle that switches between the
 * American and National league. The view model is shared with the parent fragment. setupUI wires
 * the toggle and the list, then bind collects the standings and selection flows while the view is
 * started. Scroll-idle events are reported as interactions, and progress display is handed to the
 * parent overlay.
 */
package io.melsator.sdk.statistics.baseball

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrFragmentStatisticsStandingsBinding
import io.melsator.sdk.databinding.SlrLayoutStatisticsTwoButtonBinding
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.model.sports.baseball.BaseballTeamStanding
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.statistics.common.StandingsAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

@Suppress("DEPRECATION")
@Deprecated("Old")
internal class BaseballStandingsFragment : OverlayFragment(R.layout.slr_fragment_statistics_standings,
    SlrFragmentStatisticsStandingsBinding::bind) {
    /**
     * Scoping to the parent fragment means sibling fragments share one instance, including the
     * league selection.
     */
    private val viewModel by viewModel<BaseballStatisticsViewModel>(ownerProducer = {
        requireParentFragment()
    })

    private val baseballStandingsAdapter by lazy { StandingsAdapter(StandingsAdapter.Type.Baseball) }

    private val binding
        get() = viewBinding as SlrFragmentStatisticsStandingsBinding

    private fun setupUI() {
        SlrLayoutStatisticsTwoButtonBinding.bind(binding.root).run {
            slFormation.setLeftFormation(getString(R.string.slr_statistics_standings_baseball_american))
            slFormation.setRightFormation(getString(R.string.slr_statistics_standings_baseball_national))
            slFormation.setOnClickLeft { viewModel.setStandingsAmericanSelected(true) }
            slFormation.setOnClickRight { viewModel.setStandingsAmericanSelected(false) }
        }

        binding.slStandingsList.adapter = baseballStandingsAdapter
        binding.slStandingsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Reports only when scrolling settles to idle, so each scroll yields one event
                // instead of one per state change.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    viewModel.triggerInteractionEvent(InteractionActionType.SCROLL)
                }
            }
        })
    }

    private fun bind() {
        collectWhenStarted(viewModel.standings) {
            setStandings(it)
        }

        collectWhenStarted(viewModel.standingsAmericanSelected) {
            SlrLayoutStatisticsTwoButtonBinding.bind(binding.root).slFormation.setButtonSelected(it)
        }
    }

    // Groups the standings by division, with divisions kept in sorted order
    private fun setStandings(standingsList: List<BaseballTeamStanding>) {
        // The sorted map keeps division keys in alphabetical order, for example "West" then "East"
        // becomes East first. Teams keep their incoming order within each division.
        val standings = sortedMapOf<String, MutableList<BaseballTeamStanding>>()

        standingsList.forEach {
            val list = standings[it.division] ?: mutableListOf()
            list.add(it)
            // The list is stored only when it was newly created; an existing division's list is
            // already mutated in place.
            if (!standings.containsKey(it.division)) {
                standings[it.division] = list
            }
        }

        baseballStandingsAdapter.setData(standings)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        bind()
    }

    override fun onDestroyView() {
        // The adapter is a lazy field that outlives the view, so detaching it stops it holding the
        // destroyed RecyclerView.
        binding.slStandingsList.adapter = null
        super.onDestroyView()
    }

    /**
     * Delegates to the parent when it is an OverlayFragment; otherwise the request is dropped.
     */
    override fun showProgressCircle(show: Boolean) {
        (parentFragment as? OverlayFragment)?.showProgressCircle(show)
    }
}
