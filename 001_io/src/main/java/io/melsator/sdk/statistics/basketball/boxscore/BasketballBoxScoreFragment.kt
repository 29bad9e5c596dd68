/*
 * Shows a basketball box score inside a parent overlay, where two toggle buttons labelled with the
 * team aliases choose which team's players are listed, split into starters and substitutes. All
 * state lives in a view model scoped to the parent fragment. Three collected flows drive the
 * screen: the event summary sets the labels and stats view, box score data refreshes the lists and
 * reports the tab as loaded, and the home-selected flag syncs the buttons and re-renders. Toggle
 * taps write that flag back to the view model, which then returns through the third flow.
 */
package io.melsator.sdk.statistics.basketball.boxscore

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import io.melsator.common.extensions.dp
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrFragmentBasketballboxscoreBinding
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.model.sports.EventSummary
import io.melsator.sdk.model.sports.basketball.BasketballBoxScore
import io.melsator.sdk.model.sports.basketball.PlayerScores
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.statistics.StatisticsTabType
import io.melsator.sdk.statistics.basketball.BasketballStatisticsViewModel
import io.melsator.sdk.statistics.notifyStatisticsTabLoaded
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.abs

internal class BasketballBoxScoreFragment :
    OverlayFragment(
        R.layout.slr_fragment_basketballboxscore,
        SlrFragmentBasketballboxscoreBinding::bind
    ) {

    /**
     * Casts the base class's generic viewBinding to this layout's type, which the constructor's
     * bind reference produced.
     */
    private val binding: SlrFragmentBasketballboxscoreBinding
        get() = viewBinding as SlrFragmentBasketballboxscoreBinding

    /**
     * Scoped to the parent fragment, so this tab shares one view model instance and its state with
     * whatever else the parent hosts.
     */
    internal val viewModel by viewModel<BasketballStatisticsViewModel>(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * Forwards to the enclosing overlay; if the parent is not an OverlayFragment, the call does
     * nothing.
     */
    override fun showProgressCircle(show: Boolean) {
        (parentFragment as? OverlayFragment)?.showProgressCircle(show)
    }

    private fun setupUi() {
        // Captured by the touch listener and reset to null after each gesture ends.
        var posY: Float? = null
        // reports a scroll interaction once the finger is lifted more than 16dp away from where it went down
        binding.slBasketballBoxScoreScroll.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> posY = event.y
                MotionEvent.ACTION_UP -> {
                    // If no ACTION_DOWN was seen, the distance is measured from 0.
                    if (abs(event.y - (posY ?: 0f)) > 16f.dp)
                        viewModel.triggerInteractionEvent(InteractionActionType.SCROLL)
                    posY = null
                }
                MotionEvent.ACTION_CANCEL -> posY = null
            }
            // Returning false leaves the event unconsumed, so the scroll view still scrolls
            // normally.
            false
        }
        // Checking one button unchecks the other with isChecked false, which the filter below
        // ignores. For example, with awayTeamLeft true and the right button checked, true == true
        // selects home.
        binding.slBasketballBoxScoreStatsToggleGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                // Each button means the team of its side: the right one is home where the away team is on the left.
                viewModel.setBoxScoreHomeSelected(
                    (checkedId == R.id.slBasketballBoxScoreStatsRightBtn) == awayTeamLeft
                )
            }
        }
    }

    private fun bind() {
        viewModel.eventSummary.collectWhenStarted {
            setEventSummary(it)
        }
        viewModel.boxScoreData.collectWhenStarted {
            // The selection is read from the current state rather than a flow, so the lists use
            // whatever team is selected when data arrives.
            notifyStatisticsTabLoaded(StatisticsTabType.BOX_SCORE, it.isEmpty)
            setBoxScoreData(it, viewModel.currentState.boxScoreHomeSelected)
        }
        viewModel.boxScoreHomeSelected.collectWhenStarted {
            // For example, with awayTeamLeft true and home selected, the left button is unchecked
            // and the right one checked.
            binding.slBasketballBoxScoreStatsLeftBtn.isChecked = it != awayTeamLeft
            binding.slBasketballBoxScoreStatsRightBtn.isChecked = it == awayTeamLeft
            // Re-renders only if data has already loaded; otherwise the boxScoreData collector
            // renders it on arrival.
            viewModel.currentState.boxScoreData?.let { data ->
                setBoxScoreData(data, it)
            }
        }
    }

    private fun setEventSummary(eventSummary: EventSummary) {
        binding.slBasketballBoxScoreStatsView.setStats(eventSummary)
        val leftSideAlias = eventSummary.getLeftSide.alias
        val rightSideAlias = eventSummary.getRightSide.alias
        binding.slBasketballBoxScoreStatsLeftBtn.text = leftSideAlias
        binding.slBasketballBoxScoreStatsRightBtn.text = rightSideAlias
        // the selected team's button, now that the sides are known
        (if (viewModel.currentState.boxScoreHomeSelected == awayTeamLeft) binding.slBasketballBoxScoreStatsRightBtn
        else binding.slBasketballBoxScoreStatsLeftBtn).isChecked = true
    }

    /** Whether the away team is on the left (as in the USA and Canada, and until the event's summary is known). */
    private val awayTeamLeft get() = viewModel.currentState.summary?.eventSummary?.isAwayTeamLeftSide != false

    /**
     * Note the away list comes from the singular awayPlayerScore property.
     */
    private fun setBoxScoreData(data: BasketballBoxScore, home: Boolean) {
        if (home) {
            setPlayerScores(data.homePlayerScores)
        } else {
            setPlayerScores(data.awayPlayerScore)
        }
    }

    /**
     * filter and filterNot split on the same flag, so each player lands in exactly one list, each
     * sorted by ascending jersey.
     */
    private fun setPlayerScores(playerScores: List<PlayerScores>) {
        binding.slBasketballBoxScorePlayerScoresStartersView.setPlayerScores(
            playerScores.filter { it.starter }
                .sortedBy { it.jersey }
        )
        binding.slBasketballBoxScorePlayerScoresSubstitutesView.setPlayerScores(
            playerScores.filterNot { it.starter }
                .sortedBy { it.jersey }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        // Listeners are attached in setupUi before the flows start driving button checks.
        bind()
    }
}
