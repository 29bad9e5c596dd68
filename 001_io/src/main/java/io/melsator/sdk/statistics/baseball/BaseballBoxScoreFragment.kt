/*
 * Shows a baseball box score in an overlay, where a two-button toggle picks the away or home team
 * and a list adapter renders that team's rows. setupUi attaches the list, a scroll-tracking touch
 * listener and the toggle listener, and bind then collects three view model flows. Each flow
 * carries one value and reads the other two from currentState cast to BaseballState. Pitcher lines
 * go straight into text views, while the team rows go through showData, which waits until both the
 * event and scoring summaries exist. onViewCreated runs setupUi before bind, so the adapter is
 * attached before any collected data reaches it.
 */
package io.melsator.sdk.statistics.baseball

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import org.koin.androidx.viewmodel.ext.android.viewModel

import io.melsator.common.extensions.dp
import io.melsator.common.extensions.visible
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrFragmentBaseballboxscoreBinding
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.model.sports.EventSummary
import io.melsator.sdk.model.sports.baseball.BaseballSummary
import io.melsator.sdk.model.sports.baseball.PitcherStatus
import io.melsator.sdk.model.sports.baseball.PitcherSummary
import io.melsator.sdk.overlay.OverlayFragment
import kotlin.math.abs

internal class BaseballBoxScoreFragment :
    OverlayFragment(R.layout.slr_fragment_baseballboxscore, SlrFragmentBaseballboxscoreBinding::bind) {
    /**
     * The view model is owned by the parent fragment, so this fragment reads and writes the
     * parent's instance rather than one of its own.
     */
    private val viewModel by viewModel<BaseballStatisticsViewModel>(
        ownerProducer = {
            requireParentFragment()
        }
    )

    /**
     * Lazy, so requireContext is only called on first use in setupUi, once the fragment is
     * attached.
     */
    private val adapter by lazy {
        BaseballBoxScoreAdapter(requireContext())
    }

    private val binding
        get() = viewBinding as SlrFragmentBaseballboxscoreBinding

    private fun setupUi() {
        binding.slBaseballBoxScoreList.adapter = adapter
        // With nested scrolling off, the list does not scroll on its own inside slrScrollView.
        binding.slBaseballBoxScoreList.isNestedScrollingEnabled = false
        // reports a scroll interaction once a drag of more than 16dp ends
        binding.slrScrollView.setOnTouchListener(object : View.OnTouchListener {
            private var pressedY: Float? = null

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        pressedY = event.y
                    }
                    MotionEvent.ACTION_UP -> {
                        val y = event.y
                        // With no recorded press, pressedY falls back to 0f, so an ACTION_UP at
                        // y=200 is measured from 0 and counts as a scroll whenever 200 exceeds
                        // 16f.dp.
                        if (abs(y - (pressedY ?: 0f)) > 16f.dp) {
                            viewModel.triggerInteractionEvent(InteractionActionType.SCROLL)
                        }
                        pressedY = null
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        pressedY = null
                    }
                }
                // Returning false leaves the event unconsumed, so the scroll view still handles
                // it.
                return false
            }
        })
        // A button losing its check also fires this listener, so only the newly checked button
        // sets the flag: right means home, left means away.
        binding.slBaseballBoxScoreToggleGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (!isChecked) return@addOnButtonCheckedListener
            viewModel.setBaseballBoxScoreHomeSelected(checkedId == R.id.slBaseballBoxScoreRightButton)
        }
    }

    private fun bind() {
        collectWhenStarted(viewModel.eventSummary) { showEventSummary(it) }
        // Only the scoring summary comes from this flow, and the casts throw if currentState is
        // not a BaseballState.
        collectWhenStarted(viewModel.scoringSummary) {
            showScoringSummary((viewModel.currentState as BaseballState).eventSummary,
                it, (viewModel.currentState as BaseballState).baseballBoxScoreHomeSelected)
        }
        collectWhenStarted(viewModel.baseballBoxScoreHomeSelected) {
            // Checking a button here fires the toggle listener, which sends the same value back to
            // the view model.
            binding.slBaseballBoxScoreLeftButton.isChecked = !it
            binding.slBaseballBoxScoreRightButton.isChecked = it
            showScoringSummary((viewModel.currentState as BaseballState).eventSummary,
                (viewModel.currentState as BaseballState).scoringSummary, it)
        }
    }

    private fun showEventSummary(eventSummary: EventSummary) {
        binding.slBaseballBoxScoreEventInfoView.setInfo(eventSummary)
        binding.slBaseballBoxScoreRightButton.text = eventSummary.homeTeam.alias
        binding.slBaseballBoxScoreLeftButton.text = eventSummary.awayTeam.alias
        binding.slBaseballBoxScoreMiscView.data = eventSummary
        binding.slBaseballBoxScoreToggleGroup.visible()
        // The list is rendered here as well, because the scoring summary may already be in state
        // when the event summary arrives.
        showData(eventSummary, (viewModel.currentState as BaseballState).scoringSummary,
            (viewModel.currentState as BaseballState).baseballBoxScoreHomeSelected)
    }

    /**
     * A null pitcher on either side leaves that side's text views with whatever they showed
     * before.
     */
    private fun showScoringSummary(eventSummary: EventSummary?, baseballSummary: BaseballSummary?, isHomeSelected: Boolean) {
        baseballSummary?.awayPitcher?.also {
            showPitcherInfo(it,
                binding.slBaseballBoxScoreLeftPitcherWinStatus,
                binding.slBaseballBoxScoreLeftPitcherNameHits,
                binding.slBaseballBoxScoreLeftPitcherPoints)
        }
        baseballSummary?.homePitcher?.also {
            showPitcherInfo(it,
                binding.slBaseballBoxScoreRightPitcherWinStatus,
                binding.slBaseballBoxScoreRightPitcherNameHits,
                binding.slBaseballBoxScoreRightPitcherPoints)
        }
        showData(eventSummary, baseballSummary, isHomeSelected)
    }

    private fun showData(eventSummary: EventSummary?, baseballSummary: BaseballSummary?, isHomeSelected: Boolean) {
        // If either summary is missing, the adapter keeps its previous rows.
        if (eventSummary == null || baseballSummary == null) return
        val team = if (isHomeSelected) eventSummary.homeTeam else eventSummary.awayTeam
        adapter.setData(team, isHomeSelected, baseballSummary)
    }

    private fun showPitcherInfo(
        pitcherSummary: PitcherSummary,
        statusTextView: TextView,
        nameTextView: TextView,
        pointsTextView: TextView) {
        // Every status other than WIN shows the loss text.
        statusTextView.setText(when (pitcherSummary.status) {
            PitcherStatus.WIN -> R.string.slr_statistics_baseball_box_score_pitcher_win
            else -> R.string.slr_statistics_baseball_box_score_pitcher_loss
        })
        nameTextView.text = requireContext().getString(
            R.string.slr_statistics_baseball_box_score_pitcher_name,
            pitcherSummary.statistics.playerName,
            pitcherSummary.winRate,
            pitcherSummary.lossRate)
        pointsTextView.text = requireContext().getString(
            R.string.slr_statistics_baseball_box_score_pitcher_points,
            pitcherSummary.statistics.inningsPitched,
            pitcherSummary.statistics.earnedRuns,
            pitcherSummary.statistics.hitsByPitch,
            pitcherSummary.statistics.strikeouts)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        bind()
    }

    override fun onDestroyView() {
        // The list drops its reference to the adapter, which is held by the fragment and outlives
        // the destroyed view.
        binding.slBaseballBoxScoreList.adapter = null
        super.onDestroyView()
    }

    /**
     * The progress indicator is delegated to the parent when the parent is an OverlayFragment, and
     * is not shown otherwise.
     */
    override fun showProgressCircle(show: Boolean) {
        val parent = parentFragment
        if (parent is OverlayFragment) parent.showProgressCircle(show)
    }
}
