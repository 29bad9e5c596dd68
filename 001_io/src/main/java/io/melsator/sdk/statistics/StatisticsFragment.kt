/*
 * Shows the statistics overlay as a ViewPager2 of per-sport tab fragments with a TabLayout, driven
 * by StatisticsViewModel. bind collects three flows: a type emission runs fillViewPager, which
 * picks the tab list, reports it to the view model and installs the adapter and tab mediator, and
 * the tabs flow narrows the adapter to the emitted types. Child tabs report through
 * notifyStatisticsTabLoaded, and currentPage survives recreation through the saved bundle.
 */
package io.melsator.sdk.statistics

import android.os.Bundle
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.PortraitOverlayBehavior
import com.google.android.material.tabs.TabLayoutMediator
import io.melsator.common.extensions.gone
import io.melsator.common.extensions.invisible
import io.melsator.common.extensions.isScreenPortrait
import io.melsator.common.extensions.pageChanged
import io.melsator.common.extensions.resoleAttributeResId
import io.melsator.common.extensions.visible
import io.melsator.common.extensions.visibleIf
import io.melsator.sdk.R
import io.melsator.sdk.base.SdkHostOptionsChangeListener
import io.melsator.sdk.base.findSdkHost
import io.melsator.sdk.databinding.SlrFragmentStatisticsBinding
import io.melsator.sdk.model.sports.EventStatus
import io.melsator.sdk.model.sports.EventType
import io.melsator.sdk.overlay.OverlayFragment
import io.melsator.sdk.overlay.setupToolbarWithNavController
import io.melsator.sdk.statistics.demo.getDemoFragments
import io.melsator.sdk.statistics.baseball.BaseballBoxScoreFragment
import io.melsator.sdk.statistics.baseball.BaseballPlayByPlayFragment
import io.melsator.sdk.statistics.baseball.BaseballScoresFragment
import io.melsator.sdk.statistics.baseball.BaseballStandingsFragment
import io.melsator.sdk.statistics.basketball.boxscore.BasketballBoxScoreFragment
import io.melsator.sdk.statistics.basketball.playbyplay.BasketballPlayByPlayFragment
import io.melsator.sdk.statistics.basketball.standings.BasketballStandingsFragment
import io.melsator.sdk.statistics.basketball.summary.BasketballSummaryFragment
import io.melsator.sdk.statistics.common.ScoresFragment
import io.melsator.sdk.statistics.golf.GolfSummaryFragment
import io.melsator.sdk.statistics.hockey.boxscore.HockeyBoxScoreFragment
import io.melsator.sdk.statistics.hockey.playbyplay.HockeyPlayByPlayFragment
import io.melsator.sdk.statistics.hockey.scores.HockeyScoresFragment
import io.melsator.sdk.statistics.hockey.standings.HockeyStandingsFragment
import io.melsator.sdk.statistics.hockey.summary.HockeySummaryFragment
import io.melsator.sdk.statistics.soccer.SoccerLineUpsFragment
import io.melsator.sdk.statistics.soccer.SoccerPregameSummaryFragment
import io.melsator.sdk.statistics.soccer.SoccerStandingFragment
import io.melsator.sdk.statistics.soccer.SoccerSummaryFragment
import io.melsator.sdk.statistics.soccer.SoccerTimelineFragment
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ext.android.viewModel

private const val KEY_CURRENT_PAGE = "currentPage"

/**
 * Works only for an overlay fragment whose direct parent is a StatisticsFragment; any other parent
 * makes the cast throw ClassCastException.
 */
internal fun OverlayFragment.notifyStatisticsTabLoaded(type: StatisticsTabType, isEmpty: Boolean) {
    (requireParentFragment() as StatisticsFragment).notifyTabLoaded(type, isEmpty)
}

internal class StatisticsFragment :
    OverlayFragment(R.layout.slr_fragment_statistics, SlrFragmentStatisticsBinding::bind),
    SdkHostOptionsChangeListener {

    /**
     * Resolved lazily by Koin's viewModel delegate on first access; StatisticsPageChangeCallback
     * also reads it to trigger interaction events.
     */
    @VisibleForTesting
    val viewModel: StatisticsViewModel by viewModel()
    private val binding: SlrFragmentStatisticsBinding
        get() = viewBinding as SlrFragmentStatisticsBinding
    /**
     * Set by fillViewPager and not cleared in onDestroyView, so a recreated view reuses its tab
     * list instead of rebuilding it from the event type.
     */
    private var statisticsAdapter: StatisticsFragmentStateAdapter? = null

    /**
     * Index of the selected page, restored from the saved bundle, updated by pageChanged and
     * applied by fillViewPager without animation.
     */
    @VisibleForTesting
    var currentPage = 0
    private var tabLayoutMediator: TabLayoutMediator? = null

    private fun bind() {
        // Null types are skipped, and each non-null type rebuilds the pager with the status
        // current at that moment.
        collectWhenResumed(viewModel.type) { type ->
            type?.also {
                fillViewPager(it, viewModel.currentState.status)
            }
        }
        // Keeps the adapter's tabs whose type appears in the emitted list, in the adapter's order.
        // For example, adapter tabs SUMMARY, BOX_SCORE, SCORES with an emitted list of SCORES and
        // SUMMARY become SUMMARY, SCORES. Emissions that arrive before the adapter exists are
        // dropped.
        collectWhenResumed(viewModel.tabs) { tabs ->
            val adapter = statisticsAdapter
            val possibleTabs = adapter?.tabs
            if (adapter != null && possibleTabs != null) {
                statisticsAdapter?.setItems(possibleTabs.filter { tabType ->
                    tabs.contains(tabType.first)
                })
            }
        }
        // Reveals the tab layout and pager that fillViewPager hid, and does so only for Soccer and
        // Basketball; a false emission leaves them hidden.
        collectWhenResumed(viewModel.allTabsLoaded) { allLoaded ->
            val eventType = viewModel.currentState.type
            if (allLoaded && (eventType == EventType.Soccer || eventType == EventType.Basketball)) {
                binding.slStatsTabLayout.visible()
                binding.slStatsViewPager.visible()
            }
        }
    }

    private fun setupUi() {
        val host = findSdkHost()
        val hostIconUrl = host?.currentOverlayIconUrl
        val toolbarTitle = binding.root.context.resoleAttributeResId(R.attr.slrToolbarTitle, R.string.slr_statistics)
        setupToolbarWithNavController(
            navIconResource = R.drawable.slr_ic_statistics,
            iconUrl = hostIconUrl,
            titleRes = toolbarTitle,
            navIconClickable = false
        )
        binding.slStatsViewPager.apply {
            // Keeps five pages on each side alive, so with the six soccer tabs every tab stays
            // created whichever page is selected.
            offscreenPageLimit = 5
            pageChanged { currentPage = it }
        }
    }

    val eventType: EventType?
        get() = viewModel.currentState.type

    private fun fillViewPager(type: EventType, status: EventStatus) {
        // kept hidden until every tab has reported that it loaded
        if (type == EventType.Soccer || type == EventType.Basketball) {
            binding.slStatsTabLayout.invisible()
            binding.slStatsViewPager.invisible()
        }
        // Tab lists are taken in this order: the existing adapter's tabs, then the demo fragments
        // for this event id, then the sport's own list. An unrecognised type shows an error and
        // yields no tabs.
        val tabs = statisticsAdapter?.tabs ?: requireContext().getDemoFragments(viewModel.currentState.eventId) ?: when (type) {
            EventType.Baseball -> getBaseballFragments()
            EventType.Basketball -> getBasketballFragments()
            EventType.Hockey -> getHockeyFragments()
            EventType.Soccer -> getSoccerFragments(status)
            EventType.Golf -> getGolfFragments()
            else -> {
                showError(getString(R.string.slr_game_type_not_recognized_error))
                emptyList()
            }
        }
        viewModel.updateTabs(tabs.map { it.first })
        // Reuses the adapter already on the pager, and only a new adapter is filled with the tab
        // list. The cast below requires any existing adapter to be a
        // StatisticsFragmentStateAdapter.
        val adapter = binding.slStatsViewPager.adapter ?: StatisticsFragmentStateAdapter(this).apply {
            setItems(tabs.toMutableList())
        }
        statisticsAdapter = adapter as StatisticsFragmentStateAdapter
        // Golf's list has a single tab, so the tab strip and the toolbar are both hidden for it.
        if (type == EventType.Golf) {
            binding.slStatsTabLayout.gone()
        }
        binding.toolbar.root.visibleIf(type != EventType.Golf)
        binding.slStatsViewPager.adapter = statisticsAdapter!!
        tabLayoutMediator = TabLayoutMediator(binding.slStatsTabLayout, binding.slStatsViewPager) { tab, position ->
            tab.text = statisticsAdapter?.getPageTitle(position)
        }.apply { attach() }
        binding.slStatsViewPager.setCurrentItem(currentPage, false)
        // For golf, nested scrolling is turned off on the pager's inner RecyclerView. In portrait,
        // both that view and the pager are also removed from the sheet behavior's ignore list.
        if (type == EventType.Golf) {
            (binding.slStatsViewPager.getChildAt(0) as RecyclerView).apply {
                isNestedScrollingEnabled = false
                if (requireContext().isScreenPortrait()) {
                    (findSdkHost()?.navigator?.sheetBehavior as? PortraitOverlayBehavior)?.let { behavior ->
                        behavior.removeIgnoreView(this)
                        behavior.removeIgnoreView(binding.slStatsViewPager)
                    }
                }
            }
        }
    }

    /**
     * The list order is the tab order; each pair maps a tab type to the fragment class shown for
     * it.
     */
    private fun getBaseballFragments(): List<Pair<StatisticsTabType, KClass<out Fragment>>> {
        return listOf(
            StatisticsTabType.BOX_SCORE to BaseballBoxScoreFragment::class,
            StatisticsTabType.PLAY_BY_PLAY to BaseballPlayByPlayFragment::class,
            StatisticsTabType.SCORES to BaseballScoresFragment::class,
            StatisticsTabType.STANDINGS to BaseballStandingsFragment::class,
        )
    }

    private fun getBasketballFragments(): List<Pair<StatisticsTabType, KClass<out Fragment>>> {
        return listOf(
            StatisticsTabType.SUMMARY to BasketballSummaryFragment::class,
            StatisticsTabType.BOX_SCORE to BasketballBoxScoreFragment::class,
            StatisticsTabType.PLAY_BY_PLAY to BasketballPlayByPlayFragment::class,
            StatisticsTabType.SCORES to ScoresFragment::class,
            StatisticsTabType.STANDINGS to BasketballStandingsFragment::class,
        )
    }

    private fun getHockeyFragments(): List<Pair<StatisticsTabType, KClass<out Fragment>>> {
        return listOf(
            StatisticsTabType.SUMMARY to HockeySummaryFragment::class,
            StatisticsTabType.BOX_SCORE to HockeyBoxScoreFragment::class,
            StatisticsTabType.PLAY_BY_PLAY to HockeyPlayByPlayFragment::class,
            StatisticsTabType.SCORES to HockeyScoresFragment::class,
            StatisticsTabType.STANDINGS to HockeyStandingsFragment::class,
        )
    }

    /**
     * A Pregame status puts the pregame summary fragment on the SUMMARY tab, and any other status
     * uses the regular summary.
     */
    private fun getSoccerFragments(status: EventStatus): List<Pair<StatisticsTabType, KClass<out Fragment>>> {
        val statusFragment = if (status == EventStatus.Pregame) {
            SoccerPregameSummaryFragment::class
        } else {
            SoccerSummaryFragment::class
        }
        return listOf(
            StatisticsTabType.SCORES to ScoresFragment::class,
            StatisticsTabType.SUMMARY to statusFragment,
            StatisticsTabType.LINE_UPS to SoccerLineUpsFragment::class,
            StatisticsTabType.PLAY_BY_PLAY to BasketballPlayByPlayFragment::class,
            StatisticsTabType.TIMELINE to SoccerTimelineFragment::class,
            StatisticsTabType.STANDINGS to SoccerStandingFragment::class,
        )
    }

    private fun getGolfFragments(): List<Pair<StatisticsTabType, KClass<out Fragment>>> {
        return listOf(
            StatisticsTabType.SUMMARY to GolfSummaryFragment::class,
        )
    }

    /**
     * currentPage is restored before setupUi and bind, so the first fillViewPager lands on the
     * saved page; when no saved value comes back, it starts at 0.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        currentPage = getSavedInstanceState(savedInstanceState)?.getInt(PAGE_KEY) ?: 0
        setupUi()
        bind()
    }

    /**
     * Detaches the mediator and clears the pager's adapter before the view goes away.
     * statisticsAdapter is kept, so a recreated view builds a new adapter from its tabs.
     */
    override fun onDestroyView() {
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        binding.slStatsViewPager.adapter = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(PAGE_KEY, currentPage)
    }

    fun notifyTabLoaded(type: StatisticsTabType, isEmpty: Boolean) {
        viewModel.notifyTabLoaded(type, isEmpty)
    }

    /**
     * Does nothing while the binding is unavailable. Otherwise it forwards the flag to each
     * created tab fragment that implements SdkHostOptionsChangeListener and skips the rest.
     */
    override fun setPortraitOverlayStyleEnabled(isEnabled: Boolean) {
        if (canUseBinding.not()) return
        statisticsAdapter?.fragmentInstances?.let { fragments ->
            for (i in 0 until fragments.size()) {
                fragments.keyAt(i)
                val fragment = fragments.valueAt(i) as? SdkHostOptionsChangeListener
                fragment?.setPortraitOverlayStyleEnabled(isEnabled)
            }
        }
    }

    private companion object {
        const val PAGE_KEY = "currentPage"
    }
}
