/*
 * Shows a soccer line-ups tab: a field view and member lists for the selected team, plus left and
 * right formation buttons with club images and formation patterns. Clicking a side calls
 * selectSoccerTeam on the view model. bind collects lineUpsState, and each emission reports the
 * tab as loaded, updates the button selection and redraws the field and lists. A touch listener
 * reports a SCROLL interaction when a vertical drag passes a threshold.
 */
package io.melsator.sdk.statistics.soccer

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import io.melsator.common.extensions.dp
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrFragmentStatisticsLineUpsBinding
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.statistics.StatisticsTabType
import io.melsator.sdk.statistics.notifyStatisticsTabLoaded
import io.melsator.sdk.statistics.soccer.views.SoccerTeamListView
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.abs

internal class SoccerLineUpsFragment : OverlayFragment(
    R.layout.slr_fragment_statistics_line_ups,
    SlrFragmentStatisticsLineUpsBinding::bind
) {

    /**
     * Scoped to the parent fragment, so this tab uses the instance owned by the parent rather than
     * its own.
     */
    internal val viewModel by viewModel<SoccerStatisticsViewModel>(ownerProducer = { requireParentFragment() })

    private val binding get() = viewBinding as SlrFragmentStatisticsLineUpsBinding

    private fun bind() {
        binding.slFormation.setOnClickLeft { viewModel.selectSoccerTeam(true) }
        binding.slFormation.setOnClickRight { viewModel.selectSoccerTeam(false) }

        // Every emission rebuilds the whole view, so stale rows from a previous team never remain.
        collectWhenStarted(viewModel.lineUpsState) {
            notifyStatisticsTabLoaded(StatisticsTabType.LINE_UPS, it.isEmpty)
            binding.slFormation.setButtonSelected(it.isHomeSelected)
            binding.setFieldView(it)
            binding.setLineUpView(it)
        }
    }

    private fun SlrFragmentStatisticsLineUpsBinding.setLineUpView(state: SoccerLineUpsState) {
        // Cleared first so that repeated emissions replace the lists instead of stacking new ones
        // below the old.
        slMemberListLL.removeAllViews()
        slFormation.setLeftImage(state.homeTeam.clubImage)
        slFormation.setRightImage(state.awayTeam.clubImage)
        slFormation.setLeftFormation(state.homeTeam.formationPattern)
        slFormation.setRightFormation(state.awayTeam.formationPattern)

        // The section is added only if both teams have members, so a selected team with players is
        // still hidden when the other team's list is null or empty.
        if (!state.homeTeam.mainMemberList.isNullOrEmpty()
            && !state.awayTeam.mainMemberList.isNullOrEmpty()
        ) {
            slMemberListLL.addView(
                SoccerTeamListView(requireContext()).also {
                    it.addMembers(
                        it.context.getString(R.string.slr_statistics_soccer_main_team),
                        if (state.isHomeSelected) state.homeTeam.mainMemberList else state.awayTeam.mainMemberList,
                        if (state.isHomeSelected) state.homeTeam.colorExclusive else state.awayTeam.colorExclusive
                    )
                })
        }

        if (!state.homeTeam.subMemberList.isNullOrEmpty()
            && !state.awayTeam.subMemberList.isNullOrEmpty()
        ) {
            slMemberListLL.addView(
                SoccerTeamListView(requireContext()).also {
                    it.addMembers(
                        it.context.getString(R.string.slr_statistics_soccer_substitutes),
                        if (state.isHomeSelected) state.homeTeam.subMemberList else state.awayTeam.subMemberList,
                        if (state.isHomeSelected) state.homeTeam.colorExclusive else state.awayTeam.colorExclusive
                    )
                })
        }
    }

    private fun SlrFragmentStatisticsLineUpsBinding.setFieldView(state: SoccerLineUpsState) {
        // The home or away field positions and colour are chosen by the same isHomeSelected flag
        // used for the lists.
        slSFV.setMember(
            if (state.isHomeSelected) state.homeTeam.fieldPosition else state.awayTeam.fieldPosition,
            if (state.isHomeSelected) state.homeTeam.colorExclusive else state.awayTeam.colorExclusive
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // reports a scroll interaction once the finger moved far enough between down and up
        var pressedY: Float? = null
        binding.slScroll.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    pressedY = event.y
                }
                MotionEvent.ACTION_UP -> {
                    // If no ACTION_DOWN was recorded, the distance is measured from 0f. For
                    // example, a press at 100 and a release at 140 reports only when 40 exceeds
                    // 16f.dp.
                    if (abs(event.y - (pressedY ?: 0f)) > 16f.dp) {
                        viewModel.triggerInteractionEvent(InteractionActionType.SCROLL)
                    }
                    pressedY = null
                }
                MotionEvent.ACTION_CANCEL -> {
                    pressedY = null
                }
            }
            // Returning false leaves the event unconsumed, so the scroll view still scrolls
            // normally.
            false
        }

        // Runs after the touch listener is attached, once the view and binding exist.
        bind()
    }
}
