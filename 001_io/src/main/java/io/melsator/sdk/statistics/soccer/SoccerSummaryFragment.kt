/*
 * Renders a soccer game's summary tab: the score, top-player cards, per-group team stat bars, and
 * a home/away/draw odds row. Data comes from a SoccerStatisticsViewModel shared with the parent
 * fragment. On the first resumed emission of summaryState the stat views are built; on later
 * emissions the existing bars are found by tag and refreshed without animation. The tags set in
 * setGameStatsView and read in updateStatisticsSummary must use the same format for refreshes to
 * reach their views.
 */
package io.melsator.sdk.statistics.soccer

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.LinearLayoutCompat

import io.melsator.common.extensions.dp
import io.melsator.common.extensions.loadUrl
import io.melsator.common.extensions.scrollEnded
import io.melsator.common.extensions.visibleIf
import io.melsator.common.views.SLRStatsPercentageView
import io.melsator.sdk.R
import io.melsator.sdk.base.uiScope
import io.melsator.sdk.databinding.SlrFragmentStatisticsSummarySoccerBinding
import io.melsator.sdk.databinding.SlrItemStatisticsSoccerGameStatsBinding
import io.melsator.sdk.databinding.SlrItemStatisticsSoccerPlayerPropStatsBinding
import io.melsator.sdk.databinding.SlrItemStatisticsSoccerPlayerStatsBinding
import io.melsator.sdk.model.analytics.InteractionActionType
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.statistics.StatisticsTabType
import io.melsator.sdk.statistics.notifyStatisticsTabLoaded
import io.melsator.sdk.statistics.soccer.models.SoccerGameOdds
import io.melsator.sdk.statistics.soccer.models.SoccerGameStats
import io.melsator.sdk.statistics.soccer.models.SoccerGameSummary

import java.math.RoundingMode

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

internal class SoccerSummaryFragment : OverlayFragment(
    R.layout.slr_fragment_statistics_summary_soccer,
    SlrFragmentStatisticsSummarySoccerBinding::bind
) {
    private val binding get() = viewBinding as SlrFragmentStatisticsSummarySoccerBinding
    /**
     * Scoped to the parent fragment, so this tab reads the same summaryState as its owner.
     * requireParentFragment throws if the fragment is not nested.
     */
    internal val viewModel: SoccerStatisticsViewModel by viewModel(ownerProducer = { requireParentFragment() })

    private fun bind() {
        // An empty slStatsLL means nothing has been built yet. Any later state only updates the
        // bars that already exist, so stat groups or stats that first appear in a later summary
        // get no view.
        collectWhenResumed(viewModel.summaryState) { summaryState ->
            if (binding.slStatsLL.childCount == 0) {
                setStatisticsSummary(summaryState?.summary)
            } else {
                updateStatisticsSummary(summaryState?.summary)
            }
        }

        // Fires once a non-null state arrives, passing whether that state carries no summary.
        collectWhenStarted(viewModel.summaryState) { gameState ->
            gameState?.let {
                notifyStatisticsTabLoaded(StatisticsTabType.SUMMARY, gameState.summary == null)
            }
        }
    }

    private fun updateStatisticsSummary(summary: SoccerGameSummary?) {
        // A null summary leaves the current views unchanged.
        summary ?: return
        binding.setGameScore(summary)
        summary.stats?.forEach { group ->
            group.stats.forEach { stat ->
                val view =
                    binding.slStatsLL.findViewWithTag<SLRStatsPercentageView>("${group.statsGroupTitle}_${stat.statsTitle}")
                        ?: return@forEach
                view.setPercentageStats(stat, false)
            }
        }
    }

    private fun setStatisticsSummary(summary: SoccerGameSummary?) {
        // Building is delegated to applyStatisticsSummary inside a coroutine on uiScope, so it
        // runs after this call returns, not inline.
        val uiScope = uiScope
        uiScope.launch {
            applyStatisticsSummary(binding, summary)
        }
    }

    internal fun SlrFragmentStatisticsSummarySoccerBinding.setGameScore(summary: SoccerGameSummary) {
        slHomeScoreTV.text = summary.game.homeScore.toString()
        slAwayScoreTV.text = summary.game.awayScore.toString()
        slGameTimeTV.text = summary.game.gameTime.toString()
    }

    internal fun SlrFragmentStatisticsSummarySoccerBinding.setGamePlayersTopView(summary: SoccerGameSummary) {
        // Cleared first so that calling this again does not stack duplicate player cards.
        slPlayerStatsLL.removeAllViews()

        slPlayerStatsLL.visibleIf(!summary.playerStats.isNullOrEmpty())
        slPlayerTopTV.visibleIf(!summary.playerStats.isNullOrEmpty())

        summary.playerStats?.forEach { playerStats ->
            val binding =
                SlrItemStatisticsSoccerPlayerStatsBinding.inflate(LayoutInflater.from(root.context))
            slPlayerStatsLL.addView(binding.root)
            binding.slTitleTV.text = playerStats.statType
            playerStats.photo?.let {
                binding.slAvatarIV.loadUrl(it, false)
            }
            playerStats.clubImage?.let {
                binding.slClubIV.loadUrl(it, false)
            }
            binding.slNameTV.text = playerStats.playerName

            // Each stat cell gets weight 1, so a card with three stats splits its row into equal
            // thirds. The cast requires slContainerView to hand out LinearLayoutCompat params.
            playerStats.playerStats.forEach { stats ->
                val container =
                    SlrItemStatisticsSoccerPlayerPropStatsBinding.inflate(LayoutInflater.from(root.context))
                container.slTitleTV.text = stats.title
                container.slValueTV.text = stats.value.toString()

                binding.slContainerView.addView(container.root)
                val layoutParams: LinearLayoutCompat.LayoutParams =
                    container.root.layoutParams as LinearLayoutCompat.LayoutParams
                layoutParams.weight = 1f
                container.root.layoutParams = layoutParams
            }
            // Layout params exist only after addView has attached the card, which is why margins
            // are set after adding.
            val paramsLayout = binding.root.layoutParams as ViewGroup.MarginLayoutParams
            val margin = 2f.dp
            paramsLayout.setMargins(0, margin, 0, margin)
            binding.root.layoutParams = paramsLayout
        }
    }

    internal fun SlrFragmentStatisticsSummarySoccerBinding.setGameStatsView(summary: SoccerGameSummary) {
        slStatsLL.removeAllViews()
        summary.stats?.forEach { group ->
            val binding =
                SlrItemStatisticsSoccerGameStatsBinding.inflate(LayoutInflater.from(root.context))
            summary.game.homeImage?.let {
                binding.slHomeTeamIV.loadUrl(it)
            }
            summary.game.awayImage?.let {
                binding.slAwayTeamIV.loadUrl(it)
            }
            binding.slTitleTV.text = group.statsGroupTitle

            // Each side uses the first entry of its color list that the other team does not also
            // list. For example, away [a, b] and home [b, c] give away a and home c. If either
            // list is null, both stay null and the bar keeps its default colors. If every entry is
            // shared, that side stays null.
            var awayColor: String? = null
            var homeColor: String? = null
            summary.game.awayColor?.let { away ->
                summary.game.homeColor?.let { home ->
                    awayColor = away.firstOrNull { !home.contains(it) }
                    homeColor = home.firstOrNull { !away.contains(it) }
                }
            }

            group.stats.forEach { stats ->
                val view = SLRStatsPercentageView(root.context).apply {
                    // Must match the lookup tag built in updateStatisticsSummary.
                    tag = "${group.statsGroupTitle}_${stats.statsTitle}"
                    awayColor?.let {
                        setLeftPercentColor(it)
                    }
                    homeColor?.let {
                        setRightPercentColor(it)
                    }
                    // Shows the raw value with no percent sign or rounding of its own.
                    percentFormat = { it.toString() }
                    setTitle(stats.statsTitle)
                    setPercentageStats(stats)
                }
                binding.slContainerView.addView(view)
                val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
                val margin = 10f.dp
                layoutParams.setMargins(0, margin, 0, margin)
                view.layoutParams = layoutParams
            }
            slStatsLL.addView(binding.root)
            val paramsLayout = binding.root.layoutParams as ViewGroup.MarginLayoutParams
            val margin = 10f.dp
            paramsLayout.setMargins(0, margin, 0, margin)
            binding.root.layoutParams = paramsLayout
        }
    }

    private fun SLRStatsPercentageView.setPercentageStats(
        stat: SoccerGameStats,
        animate: Boolean = true
    ) {
        // Both values must be Double to take the rounding path. Any other pairing, such as one
        // Double and one Int, falls to the Int casts below, which throw.
        if (stat.awayTeamStat is Double && stat.homeTeamStat is Double) {
            val algorithm = RoundingMode.UP
            // Going through toString before BigDecimal rounds the printed decimal rather than the
            // binary expansion. UP rounds away from zero, so 45.21 becomes 45.3 and 45.2 stays
            // 45.2.
            val aLeft = stat.awayTeamStat.toDouble().toString().toBigDecimal().setScale(1, algorithm).toDouble()
            val aRight = stat.homeTeamStat.toDouble().toString().toBigDecimal().setScale(1, algorithm).toDouble()
            setPercentage(away = aLeft, home = aRight, animate = animate)
        } else {
            setPercentage(
                away = stat.awayTeamStat as Int,
                home = stat.homeTeamStat as Int,
                animate = animate
            )
        }
    }

    internal fun setOddsView(soccerGameOdds: SoccerGameOdds?) {
        // Without a loaded game there are no team names, so nothing changes, not even the group's
        // visibility.
        val game = viewModel.currentState.summaryState?.summary?.game ?: return
        soccerGameOdds?.let {
            binding.slHomeTeamOddsTV.text = getSpannableText(game.homeName, it.homeTeamOdds)
            binding.slAwayTeamOddsTV.text = getSpannableText(game.awayName, it.awayTeamOdds)
            binding.slDrawOddsTV.text = getSpannableText("Draw", it.drawOdds)
        }
        // Null odds hide the whole odds group; the texts set earlier remain but are not shown.
        binding.slOddsGroup.visibleIf(soccerGameOdds != null)
    }

    private fun getSpannableText(team: String?, odds: Int): SpannableString {
        // For team "Lions" and odds 150 the text is "Lions\n+150", and the blue span covers
        // "+150". A null team prints as "null". A '+' inside the team name would start the span
        // there instead.
        val text = "$team\n+$odds"
        val spannable = SpannableString(text)
        spannable.setSpan(
            ForegroundColorSpan(Color.BLUE),
            text.indexOf('+'),
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    // A vertical drag over the summary counts as one scroll interaction.
    private fun onScrollEnded() = viewModel.triggerInteractionEvent(InteractionActionType.SCROLL)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collectors are registered before the scroll listener; each call to onViewCreated
        // registers them again on the new view.
        bind()
        binding.slScroll.scrollEnded { onScrollEnded() }
    }
}
