/*
 * Pregame summary tab for soccer, hosted inside the statistics overlay and sharing its view model.
 * Once the view exists it collects two streams. The event summary fills team names, logos and the
 * kick-off date and time. The pregame data fills the three game lists and reports the tab as
 * loaded.
 */
package io.melsator.sdk.statistics.soccer

import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import io.melsator.common.extensions.loadUrl
import io.melsator.sdk.R
import io.melsator.sdk.databinding.SlrFragmentStatisticsPregameSummarySoccerBinding
import io.melsator.sdk.model.sports.EventSummary
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.statistics.StatisticsTabType
import io.melsator.sdk.statistics.StatisticsViewModel
import io.melsator.sdk.statistics.notifyStatisticsTabLoaded
import io.melsator.sdk.statistics.soccer.models.SoccerPregameSummary
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The summary tab of a soccer event that has not started: both teams, the kick-off time, each
 * team's last games and their games against each other.
 */
internal class SoccerPregameSummaryFragment : OverlayFragment(
    R.layout.slr_fragment_statistics_pregame_summary_soccer,
    SlrFragmentStatisticsPregameSummarySoccerBinding::bind
) {

    // shared with the parent statistics fragment
    private val viewModel: StatisticsViewModel by viewModel(ownerProducer = { requireParentFragment() })

    private val binding get() = viewBinding as SlrFragmentStatisticsPregameSummarySoccerBinding

    private fun bind() {
        // Null summaries are skipped, so the header stays as laid out until a summary arrives.
        collectWhenStarted(viewModel.summary.filterNotNull()) { summary -> setEvent(summary) }
        // Pregame data of any other kind is ignored, so this tab reacts only to soccer data.
        collectWhenStarted(viewModel.preGameSummary.filterIsInstance<SoccerPregameSummary>()) { pregame ->
            notifyStatisticsTabLoaded(StatisticsTabType.SUMMARY, pregame.isEmpty)
            binding.slHomeList.items = pregame.home
            binding.slAwayList.items = pregame.away
            binding.slHeadToHeadList.items = pregame.headToHead
        }
    }

    private fun setEvent(summary: EventSummary) = with(binding) {
        slHomeTitle.text = summary.homeTeam.name
        slAwayTitle.text = summary.awayTeam.name
        // Team names and logos appear twice: in the header and above each team's list.
        slHomeListTeamName.text = summary.homeTeam.name
        slAwayListTeamName.text = summary.awayTeam.name
        slHomeTeam.loadUrl(summary.homeTeam.logo)
        slAwayTeam.loadUrl(summary.awayTeam.logo)
        slHomeListTeamIcon.loadUrl(summary.homeTeam.logo)
        slAwayListTeamIcon.loadUrl(summary.awayTeam.logo)
        val context = root.context
        // The date and time follow the device's locale and its 12 or 24-hour setting.
        slGameTime1.text = DateFormat.getMediumDateFormat(context).format(summary.scheduleDate)
        slGameTime2.text = DateFormat.getTimeFormat(context).format(summary.scheduleDate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind()
    }

    /**
     * Progress is shown by the parent overlay, which owns the shared view model.
     */
    override fun showProgressCircle(show: Boolean) {
        (parentFragment as? OverlayFragment)?.showProgressCircle(show)
    }
}
