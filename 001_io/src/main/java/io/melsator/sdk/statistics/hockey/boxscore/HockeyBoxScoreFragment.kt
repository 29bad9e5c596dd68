/*
 * Shows one team's hockey box score inside an overlay: a team header, team stats, and player lists
 * split into on-ice and bench groups by position. It reads a view model owned by the parent
 * fragment and collects three flows once the fragment is started: event summary, box score data
 * and the home/away selection. A change of selection re-renders both sections from the view
 * model's current state. The toggle group writes the selection back to the view model. Scroll
 * gestures longer than 16dp are reported as interaction events, and progress display is handed to
 * a parent overlay.
 */
package io.melsator.sdk.statistics.hockey.boxscore

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import io.melsator.common.extensions.dp
import io.melsator.common.extensions.loadUrl
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrFragmentHockeyboxscoreBinding
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.model.sports.EventSummary
import io.melsator.sdk.model.sports.EventTeam
import io.melsator.sdk.model.sports.hockey.HockeyBoxScore
import io.melsator.sdk.model.sports.hockey.HockeyPlayerScores
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.statistics.hockey.HockeyStatisticsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.abs

internal class HockeyBoxScoreFragment : OverlayFragment(
    R.layout.slr_fragment_hockeyboxscore,
    SlrFragmentHockeyboxscoreBinding::bind
) {

    /**
     * Scoped to the parent fragment, so this fragment shares the parent's view model instance;
     * requireParentFragment throws if the fragment has no parent.
     */
    private val viewModel: HockeyStatisticsViewModel by viewModel(ownerProducer = { requireParentFragment() })

    /**
     * The cast holds because the base class is given this binding's bind function in the
     * constructor.
     */
    private val binding: SlrFragmentHockeyboxscoreBinding get() = viewBinding as SlrFragmentHockeyboxscoreBinding

    private fun bind() {
        collectWhenStarted(viewModel.eventSummary) {
            // Reads the selection from current state, so a summary that arrives before any
            // selection change still renders for the side already chosen.
            setEventSummary(it, viewModel.currentState.boxScoreHomeSelected)
        }
        collectWhenStarted(viewModel.boxScoreData) {
            setBoxScoreData(it, viewModel.currentState.boxScoreHomeSelected)
        }
        collectWhenStarted(viewModel.boxScoreHomeSelected) {
            // The left button stands for the away team and the right for home, matching the labels
            // set in setEventSummary.
            binding.slHockeyBoxScoreStatsLeftBtn.isChecked = !it
            binding.slHockeyBoxScoreStatsRightBtn.isChecked = it

            // Null means that data has not arrived yet, so only the loaded sections are
            // re-rendered.
            viewModel.currentState.boxScoreData?.let { data ->
                setBoxScoreData(data, it)
            }

            viewModel.currentState.eventSummary?.let { summary ->
                setEventSummary(summary, it)
            }
        }
    }

    private fun setupUi() {
        // Reports a scroll interaction when the finger moved more than 16dp between press and release
        binding.slrScrollView.setOnTouchListener(object :
            View.OnTouchListener {
            // Press position in pixels; null outside a gesture, and an UP without a DOWN measures
            // from 0.
            var y: Float? = null

            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        y = event.y
                    }
                    MotionEvent.ACTION_UP -> {
                        // Example: press at y=100px and release at y=180px on a density-2 screen
                        // gives 80px > 32px, so a scroll is reported.
                        if (abs(event.y - (y ?: 0f)) > 16f.dp) {
                            viewModel.triggerInteractionEvent(InteractionActionType.SCROLL)
                        }
                        y = null
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        y = null
                    }
                }
                // Returning false leaves the event to the scroll view, so scrolling itself keeps
                // working.
                return false
            }

        })
        binding.slHockeyBoxScoreStatsToggleGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                viewModel.setBoxScoreHomeSelected(
                    checkedId == R.id.slHockeyBoxScoreStatsRightBtn
                )
            }
        }
    }

    private fun setEventSummary(data: EventSummary, home: Boolean) {
        binding.slHockeyBoxScoreStatsView.setStats(data)
        val leftBtnText = data.awayTeam.alias
        val rightBtnText = data.homeTeam.alias
        binding.slHockeyBoxScoreStatsLeftBtn.text = leftBtnText
        binding.slHockeyBoxScoreStatsRightBtn.text = rightBtnText

        // The buttons always show both aliases, while the header shows only the selected team.
        val teamInfo = (if (home) data.homeTeam else data.awayTeam)
        setTeamInfo(teamInfo)
    }

    private fun setTeamInfo(teamInfo: EventTeam) {
        binding.slHockeyBoxScoreTeamNameTV.text = teamInfo.name
        binding.slHockeyBoxScoreTeamLogoIV.loadUrl(teamInfo.logo)
    }

    private fun setBoxScoreData(data: HockeyBoxScore, home: Boolean) {
        if (home) {
            setPlayerScores(data.homePlayerScores)
        } else {
            setPlayerScores(data.awayPlayerScore)
        }
    }

    private fun setPlayerScores(playerScores: List<HockeyPlayerScores>) {
        // Positions: "D" a defenseman, "G" a goaltender, any other (C, LW, RW) a forward.
        binding.slHockeyBoxScoreOnIceSkatersView.setPlayerScores(
            playerScores.filter { it.onTheIce && it.position != "G" }
        )
        // At most one on-ice goaltender is shown; any extra are dropped.
        binding.slHockeyBoxScoreOnIceGoaltendersView.setPlayerScores(
            playerScores.filter { it.onTheIce && it.position == "G" }.take(1)
        )
        // Any position other than D or G counts as a forward, including empty or unknown values.
        binding.slHockeyBoxScoreForwardsView.setPlayerScores(
            playerScores.filter { !it.onTheIce && it.position != "D" && it.position != "G" }
        )
        binding.slHockeyBoxScoreDefensemenView.setPlayerScores(
            playerScores.filter { !it.onTheIce && it.position == "D" }
        )
        // Bench goaltenders are capped at two.
        binding.slHockeyBoxScoreGoaltendersView.setPlayerScores(
            playerScores.filter { !it.onTheIce && it.position == "G" }.take(2)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners exist before collection starts; setting isChecked from the selection flow then
        // fires the toggle listener, which writes the same value back.
        setupUi()
        bind()
    }

    /**
     * Does nothing when the parent is not an OverlayFragment.
     */
    override fun showProgressCircle(show: Boolean) {
        val parent = parentFragment
        if (parent is OverlayFragment) {
            parent.showProgressCircle(show)
        }
    }

}
